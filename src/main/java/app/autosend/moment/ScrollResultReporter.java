package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The list's bottom is reached: the task ends.
 */
public final class ScrollResultReporter implements Function0<Unit> {
    public final MomentDeleteAction owner;

    public ScrollResultReporter(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        owner.finishTask("0", "已到达列表底部，已删除 " + owner.deletedCount + " 条朋友圈，任务执行结束。");
        return Unit.INSTANCE;
    }
}
