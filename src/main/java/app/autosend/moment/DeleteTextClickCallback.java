package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of clicking delete on the detail page; falls back to the 删除 text.
 */
public final class DeleteTextClickCallback implements Function1<Boolean, Unit> {
    public final MomentDeleteAction owner;

    public DeleteTextClickCallback(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean ok) {
        owner.logError("点击删除：" + ok);
        if (!ok) {
            owner.clickByText("删除", 1000L, false, 0, new DeleteTextFallbackLogger(owner));
        }
        return Unit.INSTANCE;
    }
}
