package app.autosend.viewmodel;

import app.log.LogManager;
import app.net.AppException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

/**
 * Failure callback for a device status change: it posts false to deviceStatusLiveData. A null
 * exception fails the parameter check, so the throw is never reached.
 */
public final class StatusUpdateFailure extends Lambda<Unit> implements Function1<AppException, Unit> {
    public final MainViewModel owner;

    public StatusUpdateFailure(MainViewModel viewModel) {
        super(1);
        this.owner = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(AppException appException) {
        if (appException != null) {
            Intrinsics.stringPlus("修改设备状态失败:", appException);
            Objects.requireNonNull(LogManager.Companion);
            this.owner.getDeviceStatusLiveData().setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(appException, "it");
        throw null;
    }
}
