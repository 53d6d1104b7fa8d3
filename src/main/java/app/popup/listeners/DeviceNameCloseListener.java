package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.DeviceNamePopup;

/**
 * Calls e() only; no DeviceNameUpdateTask is started and the listener is not invoked.
 */
public final class DeviceNameCloseListener implements View.OnClickListener {
    public final DeviceNamePopup popup;

    public DeviceNameCloseListener(DeviceNamePopup deviceNamePopup) {
        this.popup = deviceNamePopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
