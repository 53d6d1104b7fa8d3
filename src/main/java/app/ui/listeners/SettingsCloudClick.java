package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.syrozo.autosend.ui.CloudSettingsActivity;
import com.syrozo.autosend.ui.SettingsActivity;

/**
 * The cloud settings row: opens CloudSettingsActivity.
 */
public final class SettingsCloudClick implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public SettingsCloudClick(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        settingsActivity.startActivity(new Intent(settingsActivity, CloudSettingsActivity.class));
    }
}
