package com.syrozo.autosend.pop;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrozo.autosend.R;
import com.syrozo.autosend.widget.ClearEditText;
import com.lxj.xpopup.core.CenterPopupView;

import app.popup.listeners.DelayRemarkCloseListener;
import app.popup.listeners.DelayRemarkSubmitListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DelayRemarkPopup extends CenterPopupView {

    @Override
    public void onCreate() {
        ImageView iv_close = findViewById(R.id.iv_delay_remark_close);
        ClearEditText input = findViewById(R.id.input);
        TextView submit = findViewById(R.id.submit);
        iv_close.setOnClickListener(new DelayRemarkCloseListener(this));
        // The listener gets the input view itself, not its text, so it reads what was typed at tap
        // time.
        submit.setOnClickListener(new DelayRemarkSubmitListener(input,this));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_delay_remark;
    }

    public final Function1<String,Unit> listener;

    public DelayRemarkPopup(Context context, Function1<? super String, Unit> listener) {
        super(context);
        // This unchecked cast narrows the wildcard so the field can be called with a String;
        // nothing checks it at runtime.
        this.listener = (Function1<String, Unit>) listener;
    }
}
