/*
 * Receives the row chosen in the settings model popup and calls the cloud settings view model for
 * that choice. Row 0 switches this device to config "1" through switchConfig with the device id.
 * Row 1 fetches the config group. Any other value does nothing.
 */
package app.ui.listeners;

import com.syrozo.autosend.ui.CloudSettingsActivity;

import app.autosend.viewmodel.CloudSettingsViewModel;
import app.config.DeviceUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsModelSelectHandler extends Lambda<Unit> implements Function1<Number, Unit> {
    public final CloudSettingsActivity cloudSettingsActivity;

    public SettingsModelSelectHandler(CloudSettingsActivity cloudSettingsActivity) {
        super(1);
        this.cloudSettingsActivity = cloudSettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Number num) {
        // The Number is cut down to an int, so a value such as 1.0 still counts as row 1.
        int intValue = num.intValue();
        if (intValue == 0) {
            CloudSettingsViewModel viewModel = CloudSettingsActivity.viewModelOf(this.cloudSettingsActivity);
            String deviceId = DeviceUtils.getDeviceId();
            // A null device id throws here, before switchConfig is called.
            Intrinsics.checkNotNullExpressionValue(deviceId, "getDeviceId()");
            viewModel.switchConfig(deviceId, "1", null);
        } else if (intValue == 1) {
            CloudSettingsActivity.viewModelOf(this.cloudSettingsActivity).fetchConfigGroup();
        }
        return Unit.INSTANCE;
    }
}
