/*
 * Only logs the click's result; neither success nor failure triggers any further step from here.
 */
package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of clicking the 删除 text.
 */
public final class DeleteTextFallbackLogger implements Function1<Boolean, Unit> {
    public final MomentDeleteAction owner;

    public DeleteTextFallbackLogger(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean ok) {
        owner.logError("点击‘删除’文字：" + ok);
        return Unit.INSTANCE;
    }
}
