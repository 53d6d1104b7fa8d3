package com.syrozo.autosend.pop;

import android.content.Context;
import android.widget.TextView;

import com.syrozo.autosend.R;
import com.lxj.xpopup.core.BottomPopupView;

import app.popup.listeners.AccessOpenPopupCancelListener;
import app.popup.listeners.AccessOpenPopupCloseListener;

public final class AccessOpenPopup extends BottomPopupView {

    protected AccessOpenPopup(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        // All four ids must exist in layout_dialog_access_open, or findViewById returns null and
        // the calls below throw.
        TextView title = findViewById(R.id.tv_dialog_title);
        TextView content = findViewById(R.id.tv_dialog_content);
        TextView tv_close = findViewById(R.id.tv_close);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        // TextView shows a null text as empty, so both the title and the body start blank.
        title.setText((String) null);
        content.setText((String) null);
        tv_close.setOnClickListener(new AccessOpenPopupCloseListener(this));
        tv_cancel.setOnClickListener(new AccessOpenPopupCancelListener(this));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_dialog_access_open;
    }
}
