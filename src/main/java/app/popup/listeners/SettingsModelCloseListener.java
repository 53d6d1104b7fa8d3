/*
 * Dismisses the SettingsModelPopup on click. A choice made through SettingsModelRadioListener
 * stays in selectedId but is not passed to okListener.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.SettingsModelPopup;

public final class SettingsModelCloseListener implements View.OnClickListener {
    public final SettingsModelPopup popup;

    public SettingsModelCloseListener(SettingsModelPopup settingsModelPopup) {
        this.popup = settingsModelPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
