/*
 * A click makes the held CloudSettingsActivity's view model fetch the config group.
 */
package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.ui.CloudSettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigGroupClickListener implements View.OnClickListener {
    public final CloudSettingsActivity cloudSettingsActivity;

    public ConfigGroupClickListener(CloudSettingsActivity cloudSettingsActivity) {
        this.cloudSettingsActivity = cloudSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CloudSettingsActivity cloudSettingsActivity = this.cloudSettingsActivity;
        int defaultValue = CloudSettingsActivity.DEFAULT_VALUE;
        // Throws a NullPointerException naming this$0 if the listener was built with a null
        // activity, before the view model is reached.
        Intrinsics.checkNotNullParameter(cloudSettingsActivity, "this$0");
        cloudSettingsActivity.getMViewModel().fetchConfigGroup();
    }
}
