package com.syrozo.autosend.pop;

import android.content.Context;
import android.widget.TextView;

import com.syrozo.autosend.R;
import com.syrozo.autosend.widget.ClearEditText;
import com.lxj.xpopup.core.BottomPopupView;

import app.popup.listeners.DeviceNameCloseListener;
import app.popup.listeners.DeviceNameSubmitListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeviceNamePopup extends BottomPopupView {

    public Function1<? super String, Unit> listener;

    public DeviceNamePopup(Context context,
                           String title,
                           String deviceId,
                           String deviceName,
                           String isOnline,
                           Function1<? super String, Unit> listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.isOnline = isOnline;
    }

    /**
     * These are set in the constructor and read only in onCreate.
     */
    public String title;
    public String deviceId;
    public String deviceName;
    public String isOnline;

    @Override
    public void onCreate() {
        TextView tv_dialog_title = findViewById(R.id.tv_dialog_title);
        TextView tv_submit = findViewById(R.id.tv_filter_submit);
        ClearEditText ed_device_name = findViewById(R.id.ed_device_name);
        tv_dialog_title.setText(title);
        TextView tv_cancel = findViewById(R.id.tv_filter_cancel);
        ed_device_name.setText(deviceName);
        // Puts the cursor after the existing name. deviceName must be non-null here or length()
        // throws.
        ed_device_name.setSelection(deviceName.length());
        // The submit listener gets the edit field itself, so it reads the name as edited at tap
        // time.
        tv_submit.setOnClickListener(new DeviceNameSubmitListener(ed_device_name, this));
        tv_cancel.setOnClickListener(new DeviceNameCloseListener(this));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_dialog_device_name;
    }
}
