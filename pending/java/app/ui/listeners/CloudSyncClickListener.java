package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.ui.CloudSettingsActivity;
import app.autosend.viewmodel.CloudSettingsViewModel;
import app.autosend.viewmodel.ModifyConfigCoroutine;
import app.autosend.viewmodel.ModifyConfigError;
import app.autosend.viewmodel.ModifyConfigSuccess;
import app.config.DeviceUtils;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Uploads the edited cloud config for this device.
 */
public final class CloudSyncClickListener implements View.OnClickListener {
    public final CloudSettingsActivity activity;

    public CloudSyncClickListener(CloudSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CloudSettingsActivity activity = this.activity;
        Intrinsics.stringPlus("\u6570\u636e\uff1a", f.b.a.a.e_2.b(activity.configContent));
        CloudSettingsViewModel mViewModel = activity.getMViewModel();
        // Sends configContent as JSON under this device's id. The switch listeners edit that
        // object in place, so their unsaved changes go out only through this click.
        String deviceId = DeviceUtils.getDeviceId();
        String json = f.b.a.a.e_2.b(activity.configContent);
        AppUtils.launchRequest(mViewModel, new ModifyConfigCoroutine(mViewModel, deviceId, json, null), new ModifyConfigSuccess(mViewModel),
                new ModifyConfigError(mViewModel), true, null, 16);
    }
}
