// Stand-in for com.lxj.xpopup.core.CenterPopupView of the popup library.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Shows the impl layout centred, with a small margin on each side. */
public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        int margin = context == null ? 0 : Math.round(24 * context.getResources().getDisplayMetrics().density);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        container.setLayoutParams(lp);
    }
}
