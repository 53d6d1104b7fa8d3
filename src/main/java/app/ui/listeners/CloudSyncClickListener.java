package app.ui.listeners;

import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.syrozo.autosend.ui.CloudSettingsActivity;
import app.autosend.viewmodel.CloudSettingsViewModel;
import app.autosend.viewmodel.CloudSpaceErrorForward;
import app.autosend.viewmodel.ModifyConfigCoroutine;
import app.autosend.viewmodel.CloudSpaceSuccess;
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
        Intrinsics.stringPlus("\u6570\u636e\uff1a", GsonUtils.toJson(activity.config));
        CloudSettingsViewModel mViewModel = activity.getMViewModel();
        // Sends config as JSON under this device's id. The switch listeners edit that
        // object in place, so their unsaved changes go out only through this click.
        String deviceId = DeviceUtils.getDeviceId();
        String json = GsonUtils.toJson(activity.config);
        AppUtils.launchWithLoading(mViewModel, new ModifyConfigCoroutine(mViewModel, deviceId, json, null), new CloudSpaceSuccess(mViewModel),
                new CloudSpaceErrorForward(mViewModel), true);
    }
}
