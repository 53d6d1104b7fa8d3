package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.DeviceCheckPopup;

/**
 * Calls e() on the DeviceCheckPopup and leaves multiPopupShown as the toggle set it.
 */
public final class DeviceCheckCloseListener implements View.OnClickListener {
    public final DeviceCheckPopup popup;

    public DeviceCheckCloseListener(DeviceCheckPopup deviceCheckPopup) {
        this.popup = deviceCheckPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
