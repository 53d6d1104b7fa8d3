/*
 * Shows a centered tips popup whose title and description are emptied on creation and whose
 * confirm and close buttons get listener objects holding the popup.
 */
package com.syrozo.autosend.pop;

import android.content.Context;
import android.widget.TextView;

import app.popup.listeners.TipsCenterCloseListener;
import app.popup.listeners.TipsCenterConfirmListener;

import com.syrozo.autosend.R;
import com.lxj.xpopup.core.CenterPopupView;

public final class TipsCenterPopup extends CenterPopupView {

    @Override
    public int getImplLayoutId() {
        return R.layout.tips_center;
    }

    @Override
    public void onCreate() {
        TextView mTitle = this.findViewById(R.id.title);
        TextView mDesc = this.findViewById(R.id.desc);
        TextView mConfirm = this.findViewById(R.id.confirm);
        TextView mClose = this.findViewById(R.id.close);

        // Both texts are set to null, so the popup always opens with an empty title and
        // description.
        mTitle.setText(null);
        mDesc.setText(null);

        mConfirm.setOnClickListener(new TipsCenterConfirmListener(this));

        mClose.setOnClickListener(new TipsCenterCloseListener(this));
    }

    protected TipsCenterPopup(Context context) {
        super(context);
    }
}
