// Stand-in for com.lxj.xpopup.enums.PopupStatus of the popup library.
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Show, Showing, Dismiss, Dismissing
}
