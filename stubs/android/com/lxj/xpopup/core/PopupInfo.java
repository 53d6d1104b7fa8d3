// Stand-in for com.lxj.xpopup.core.PopupInfo of the popup library: per-popup options.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    // Focus the first edit field and open the keyboard when shown.
    public Boolean autoOpenSoftInput = false;
}
