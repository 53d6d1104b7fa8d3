package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.ui.SettingsActivity;

/**
 * The WeCom nickname row: opens the nickname popup for channel "2".
 */
public final class WecomNicknameClickListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public WecomNicknameClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        settingsActivity.showNickNameDialog("2");
    }
}
