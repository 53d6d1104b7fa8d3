/*
 * Closes the SettingsGroupPopup on click without calling okListener, so the popup's selectedId is
 * not reported back.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.SettingsGroupPopup;

public final class SettingsGroupCloseListener implements View.OnClickListener {
    public final SettingsGroupPopup popup;

    public SettingsGroupCloseListener(SettingsGroupPopup settingsGroupPopup) {
        this.popup = settingsGroupPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
