package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.syrozo.autosend.ui.SettingsActivity;

/**
 * The cloud settings row: opens CloudSettingsActivity (named by class name until that screen is in
 * the build).
 */
public final class SettingsCloudClick implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public SettingsCloudClick(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClassName(settingsActivity, "com.syrozo.autosend.ui.CloudSettingsActivity");
        settingsActivity.startActivity(intent);
    }
}
