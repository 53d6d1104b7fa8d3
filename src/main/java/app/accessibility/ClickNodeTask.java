package app.accessibility;

import com.syrozo.autosend.bean.MmId;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred click on the node matched by mmId. The fields fix the arguments when the task is
 * created, and clickById always gets false as its fifth argument.
 */
public final class ClickNodeTask extends Lambda implements Function0 {
    public final BaseAccessibilityOperator service;
    public final MmId mmId;
    public final long timeout;
    public final String text;
    public final int index;
    public final Function1<Boolean, Unit> callback;

    @Override
    public Object invoke() {
        service.clickById(mmId, timeout, text, index, false, callback);
        return Unit.INSTANCE;
    }

    public ClickNodeTask(BaseAccessibilityOperator service, MmId mmId, long timeout, String text, int index, Function1<? super Boolean, Unit> callback) {
        super(0);
        this.service = service;
        this.mmId = mmId;
        this.timeout = timeout;
        this.text = text;
        this.index = index;
        this.callback = (Function1<Boolean, Unit>) callback;
    }
}
