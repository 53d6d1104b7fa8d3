/*
 * Passes the SettingsModelPopup's selectedId, as last set by SettingsModelRadioListener or by the
 * popup itself, to okListener, then dismisses the popup. okListener is not null-checked.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.SettingsModelPopup;

public final class SettingsModelConfirmListener implements View.OnClickListener {
    public final SettingsModelPopup popup;

    public SettingsModelConfirmListener(SettingsModelPopup settingsModelPopup) {
        this.popup = settingsModelPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.okListener.invoke(this.popup.selectedId);
        this.popup.dismiss();
    }
}
