package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The list has passed the start of the range: the task ends.
 */
public final class StartTimePassedEndTask implements Function0<Unit> {
    public final MomentDeleteAction owner;

    public StartTimePassedEndTask(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        owner.finishTask("0", "后面的朋友圈早于开始时间，已删除 " + owner.deletedCount + " 条朋友圈，任务执行结束。");
        return Unit.INSTANCE;
    }
}
