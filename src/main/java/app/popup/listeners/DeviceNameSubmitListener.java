/*
 * Submit handler for DeviceNamePopup. An empty field gets a toast. Otherwise the text is stored in
 * the popup's deviceName and a DeviceNameUpdateTask runs on the app's work executor. The popup
 * stays open until DeviceNameUpdateCallback reports success.
 */
package app.popup.listeners;

import android.text.Editable;
import android.view.View;

import com.syrozo.autosend.BasicApp;
import com.syrozo.autosend.pop.DeviceNamePopup;
import com.syrozo.autosend.widget.ClearEditText;

import app.net.DeviceNameUpdateTask;
import app.util.AppUtils;

public final class DeviceNameSubmitListener implements View.OnClickListener {
    public final ClearEditText input;
    public final DeviceNamePopup popup;

    public DeviceNameSubmitListener(ClearEditText clearEditText, DeviceNamePopup deviceNamePopup) {
        this.input = clearEditText;
        this.popup = deviceNamePopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean isEmpty;
        ClearEditText clearEditText = this.input;
        DeviceNamePopup deviceNamePopup = this.popup;
        Editable editable = clearEditText.getText();
        // A null Editable counts as empty, as does text of length 0. A field holding only spaces
        // still passes.
        if (editable == null || editable.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            AppUtils.showToast("请先输入设备名称");
            return;
        }
        // Stored on the popup before the task starts, so the callback can read it later without
        // touching the field.
        deviceNamePopup.deviceName = String.valueOf(clearEditText.getText());
        BasicApp.executors.workExecutor.execute(new DeviceNameUpdateTask(deviceNamePopup.deviceId, deviceNamePopup.deviceName, deviceNamePopup.isOnline, new DeviceNameUpdateCallback(deviceNamePopup, clearEditText)));
    }
}
