package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of clicking 详情 in the gallery.
 */
public final class OperationResultHandler implements Function1<Boolean, Unit> {
    public final MomentDeleteAction owner;

    public OperationResultHandler(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean ok) {
        owner.logError("点击‘详情’：" + ok);
        return Unit.INSTANCE;
    }
}
