/*
 * Finishes with code "0"; deletedCount is read when invoke runs, not when the task is built.
 */
package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The count is reached: the task ends.
 */
public final class DeleteTaskEndTask implements Function0<Unit> {
    public final MomentDeleteAction owner;

    public DeleteTaskEndTask(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        owner.finishTask("0", "已达到删除数量，已删除 " + owner.deletedCount + " 条朋友圈，任务执行结束。");
        return Unit.INSTANCE;
    }
}
