package com.syrozo.autosend.pop;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrozo.autosend.R;
import com.lxj.xpopup.core.BottomPopupView;

import app.popup.listeners.AutoSendNotificationCloseListener;
import app.popup.listeners.AutoSendNotificationListener;

public final class AutoSendNotificationPopup extends BottomPopupView {

    protected AutoSendNotificationPopup(Context context) {
        super(context);
    }

    // A library hook whose body the build stripped; nothing calls it.
    public void f() {
        throw null;
    }

    @Override
    public void onCreate() {
        // The close view is an ImageView and submit is a TextView. The ids must match views of
        // those types in the layout, or the assignment throws ClassCastException.
        ImageView iv_close = findViewById(R.id.iv_filter_close);
        TextView tv_submit = findViewById(R.id.tv_filter_submit);
        iv_close.setOnClickListener(new AutoSendNotificationCloseListener(this));
        tv_submit.setOnClickListener(new AutoSendNotificationListener(this));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_dialog_auto_send_notification;
    }
}
