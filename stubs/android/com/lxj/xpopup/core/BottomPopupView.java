// Stand-in for com.lxj.xpopup.core.BottomPopupView of the popup library.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Shows the impl layout at the bottom, full width. */
public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
