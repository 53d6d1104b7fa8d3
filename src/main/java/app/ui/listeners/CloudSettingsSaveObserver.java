/*
 * Reacts to the result of saving cloud settings. A succeeded call with body code 200 shows a
 * success toast and asks CloudSettingsViewModel to fetch this device's config again. A succeeded
 * call with any other code toasts the server message, and a failed call does nothing.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.Status;
import com.syrozo.autosend.ui.CloudSettingsActivity;
import app.autosend.viewmodel.CloudSettingsViewModel;
import app.config.DeviceUtils;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CloudSettingsSaveObserver implements Observer {
    public final CloudSettingsActivity settingsActivity;

    public CloudSettingsSaveObserver(CloudSettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        CloudSettingsActivity this$0 = settingsActivity;
        Status rs = (Status) it;
        int defaultValue = CloudSettingsActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (rs.isSucceed() && ((Base) rs.content).code == 200) {
            AppUtils.showToast("修改成功");
            CloudSettingsViewModel mViewModel = this$0.getMViewModel();
            // The device id keys the refetch. A null id fails the not-null check right below, so
            // no request is made.
            String id = DeviceUtils.getDeviceId();
            Intrinsics.checkNotNullExpressionValue(id, "getDeviceId()");
            mViewModel.fetchDeviceConfig(id);
            return;
        }
        // Reached only when the body code was not 200, so the message shown comes from the server.
        if (rs.isSucceed()) {
            AppUtils.showToast(((Base) rs.content).msg);
        }
    }
}
