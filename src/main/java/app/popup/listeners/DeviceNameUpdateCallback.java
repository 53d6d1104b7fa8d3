/*
 * Receives the result of DeviceNameUpdateTask for a DeviceNamePopup. On error the message is shown
 * as a toast and the popup stays open for another try. On success the popup's listener, if set, is
 * given popup.deviceName and the popup is dismissed.
 */
package app.popup.listeners;

import com.syrozo.autosend.bean.Space;
import com.syrozo.autosend.pop.DeviceNamePopup;
import com.syrozo.autosend.widget.ClearEditText;

import app.net.DataCallback;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeviceNameUpdateCallback implements DataCallback<Space> {
    public final ClearEditText input;
    public final DeviceNamePopup popup;

    public DeviceNameUpdateCallback(DeviceNamePopup deviceNamePopup, ClearEditText clearEditText) {
        this.popup = deviceNamePopup;
        this.input = clearEditText;
    }

    @Override // app.net.DataCallback
    public void onError(String str) {
        AppUtils.showToast(str);
    }

    @Override // app.net.DataCallback
    public void onSuccess(Space space) {
        Function1<? super String, Unit> function1 = this.popup.listener;
        if (function1 != null) {
            // The name that was sent and saved, not the field, which may have been edited since.
            function1.invoke(this.popup.deviceName);
        }
        this.popup.dismiss();
    }
}
