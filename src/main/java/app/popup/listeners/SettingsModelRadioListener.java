/*
 * Keeps the SettingsModelPopup's selectedId in step with its radio group, so
 * SettingsModelConfirmListener can report it later.
 */
package app.popup.listeners;

import android.widget.RadioGroup;

import com.syrozo.autosend.pop.SettingsModelPopup;
import com.syrozo.autosend.R;

public final class SettingsModelRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsModelPopup popup;

    public SettingsModelRadioListener(SettingsModelPopup settingsModelPopup) {
        this.popup = settingsModelPopup;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int selected;
        SettingsModelPopup settingsModelPopup = this.popup;
        // map the checked radio button id to its option index
        if (checkedId == R.id.first_option) {
            selected = 0;
        } else if (checkedId != R.id.second_option) {
            return;
        } else {
            selected = 1;
        }
        settingsModelPopup.selectedId = selected;
    }
}
