/*
 * Handles the result of a group switch. On success it toasts a fixed message and asks the view
 * model to fetch the config again for DeviceUtils.getDeviceId(). A failed Status does nothing, so
 * the screen keeps showing the old config.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.bean.Status;
import com.syrozo.autosend.ui.CloudSettingsActivity;
import app.autosend.viewmodel.CloudSettingsViewModel;
import app.config.DeviceUtils;
import app.util.AppUtils;

/**
 * Reloads the config after the group was switched.
 */
public final class CloudSwitchObserver implements Observer {
    public final CloudSettingsActivity activity;

    public CloudSwitchObserver(CloudSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        CloudSettingsActivity activity = this.activity;
        Status status = (Status) obj;
        if (status.isSucceed()) {
            AppUtils.showToast("\u5207\u6362\u6210\u529f");
            CloudSettingsViewModel mViewModel = activity.getMViewModel();
            String deviceId = DeviceUtils.getDeviceId();
            mViewModel.fetchDeviceConfig(deviceId);
        }
    }
}
