/*
 * When the view is clicked, copies the text in the binding's priceText view, treated as the device
 * ID, to the clipboard and shows a toast with the outcome.
 */
package app.main.handlers;

import android.text.TextUtils;
import android.view.View;

import com.syrozo.autosend.MainActivity;

import app.ui.binding2.DetailScreenBinding;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CopyDeviceIdListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String deviceId = ((DetailScreenBinding) activity.getMBinding()).priceText.getText().toString();
        // An empty field copies nothing and shows no toast. Otherwise the toast depends on whether
        // AppUtils.copyToClipboard returned true.
        if (!TextUtils.isEmpty(deviceId)) {
            if (AppUtils.copyToClipboard(activity, deviceId)) {
                AppUtils.showInfoToast("复制设备ID成功");
            } else {
                AppUtils.showErrorToast("复制设备ID失败");
            }
        }
    }

    public CopyDeviceIdListener(MainActivity activity) {
        this.activity = activity;
    }
}
