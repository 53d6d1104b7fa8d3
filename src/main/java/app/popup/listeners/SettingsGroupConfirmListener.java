/*
 * Reports the SettingsGroupPopup's current selectedId to its okListener, then dismisses the popup.
 * okListener is called without a null check, so it must be set.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.SettingsGroupPopup;

public final class SettingsGroupConfirmListener implements View.OnClickListener {
    public final SettingsGroupPopup popup;

    public SettingsGroupConfirmListener(SettingsGroupPopup settingsGroupPopup) {
        this.popup = settingsGroupPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.okListener.invoke(this.popup.selectedId);
        this.popup.dismiss();
    }
}
