package app.ui.listeners;

import com.syrozo.autosend.ui.CloudSettingsActivity;

import app.autosend.viewmodel.CloudSettingsViewModel;
import app.config.DeviceUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsGroupSelectHandler extends Lambda<Unit> implements Function1<Number, Unit> {
    public final CloudSettingsActivity cloudSettingsActivity;

    public SettingsGroupSelectHandler(CloudSettingsActivity cloudSettingsActivity) {
        super(1);
        this.cloudSettingsActivity = cloudSettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Number num) {
        int intValue = num.intValue();
        CloudSettingsViewModel viewModel = CloudSettingsActivity.viewModelOf(this.cloudSettingsActivity);
        String deviceId = DeviceUtils.getDeviceId();
        Intrinsics.checkNotNullExpressionValue(deviceId, "getDeviceId()");
        viewModel.switchConfig(deviceId, "2", String.valueOf(intValue));
        return Unit.INSTANCE;
    }
}
