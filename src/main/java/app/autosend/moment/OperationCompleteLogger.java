package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of the second avatar click.
 */
public final class OperationCompleteLogger implements Function1<Boolean, Unit> {
    public final MomentDeleteAction owner;

    public OperationCompleteLogger(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean ok) {
        owner.logError("再次点击头像：" + ok);
        return Unit.INSTANCE;
    }
}
