package app.accessibility;

import com.syrozo.autosend.bean.MmId;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred clickMmId with the captured retry flag. The third argument is always false, and success
 * or failure is reported through callback.
 */
public final class ClickWithRetryTask extends Lambda implements Function0 {
    public final BaseAccessibilityOperator service;
    public final MmId mmId;
    public final boolean retry;
    public final Function1<Boolean, Unit> callback;

    @Override
    public Object invoke() {
        service.clickMmId(mmId, retry, false, callback);
        return Unit.INSTANCE;
    }

    public ClickWithRetryTask(BaseAccessibilityOperator service, MmId mmId, boolean retry, Function1<? super Boolean, Unit> callback) {
        super(0);
        this.service = service;
        this.mmId = mmId;
        this.retry = retry;
        this.callback = (Function1<Boolean, Unit>) callback;
    }
}
