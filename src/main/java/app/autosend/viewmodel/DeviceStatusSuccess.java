package app.autosend.viewmodel;

import com.syrozo.autosend.bean.Base;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.log.LogManager;

import java.util.Objects;

/**
 * Success callback for a device status change: it posts true to deviceStatusLiveData, the
 * counterpart of StatusUpdateFailure. A null response fails the parameter check.
 */
public final class DeviceStatusSuccess extends Lambda<Unit> implements Function1<Base, Unit> {
    public final MainViewModel owner;

    public DeviceStatusSuccess(MainViewModel viewModel) {
        super(1);
        this.owner = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Base base) {
        if (base != null) {
            Objects.requireNonNull(LogManager.Companion);
            this.owner.getDeviceStatusLiveData().setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(base, "it");
        throw null;
    }
}
