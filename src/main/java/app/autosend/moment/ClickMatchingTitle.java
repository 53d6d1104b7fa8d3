package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Keyword mode without keywords: the task ends with the parameter error.
 */
public final class ClickMatchingTitle implements Function0<Unit> {
    public final MomentDeleteAction owner;

    public ClickMatchingTitle(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        if (owner.content != null) {
            owner.finishTask("2011", "关键词为空，任务执行结束。");
        }
        return Unit.INSTANCE;
    }
}
