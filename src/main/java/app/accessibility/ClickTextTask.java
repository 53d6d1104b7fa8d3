package app.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred call to clickByText with the captured text, timeout and index. Its third argument is
 * always false, and the result goes to callback.
 */
public final class ClickTextTask extends Lambda implements Function0 {
    public final BaseAccessibilityOperator service;
    public final String text;
    public final long timeout;
    public final int index;
    public final Function1<Boolean, Unit> callback;

    @Override
    public Object invoke() {
        service.clickByText(text, timeout, false, index, callback);
        return Unit.INSTANCE;
    }

    public ClickTextTask(BaseAccessibilityOperator service, String text, long timeout, int index, Function1<? super Boolean, Unit> callback) {
        super(0);
        this.service = service;
        this.text = text;
        this.timeout = timeout;
        this.index = index;
        this.callback = (Function1<Boolean, Unit>) callback;
    }
}
