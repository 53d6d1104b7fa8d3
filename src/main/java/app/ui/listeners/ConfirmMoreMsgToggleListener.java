/*
 * Copies the "confirm more messages" switch state into the config loaded by the cloud settings
 * screen. It looks for the first app-level entry whose ident is "confirm_more_msg" and sets that
 * entry's data to "1" when the switch is checked or "0" when it is not.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.syrozo.autosend.bean.ConfigContent;
import com.syrozo.autosend.bean.ConfigDetail;
import com.syrozo.autosend.ui.CloudSettingsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmMoreMsgToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CloudSettingsActivity cloudSettingsActivity;

    public ConfirmMoreMsgToggleListener(CloudSettingsActivity cloudSettingsActivity) {
        this.cloudSettingsActivity = cloudSettingsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CloudSettingsActivity cloudSettingsActivity = this.cloudSettingsActivity;
        int defaultValue = CloudSettingsActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(cloudSettingsActivity, "this$0");
        ConfigContent config = cloudSettingsActivity.config;
        ConfigDetail findAppConfig = null;
        // If the config is not loaded yet or has no app list, the toggle changes nothing.
        if (config != null) {
            Iterable app = config.getApp();
            if (app != null) {
                // first app config entry with the ident "confirm_more_msg"
                ArrayList<Object> matches = new ArrayList<>();
                for (Object item : app) {
                    if (Intrinsics.areEqual(((ConfigDetail) item).getIdent(), "confirm_more_msg")) {
                        matches.add(item);
                    }
                }
                // The whole list is filtered before the first match is taken. If there are
                // duplicate idents, the later entries keep their old data.
                findAppConfig = matches.isEmpty() ? null : (ConfigDetail) matches.get(0);
            }
        }
        if (findAppConfig != null) {
            // The flag is stored as a string; for example, unchecking the switch stores "0".
            findAppConfig.setData(isChecked ? "1" : "0");
        }
    }
}
