package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The list holds no moment: the task ends.
 */
public final class NoMomentFoundAction implements Function0<Unit> {
    public final MomentDeleteAction owner;

    public NoMomentFoundAction(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        owner.finishTask("0", "没有找到朋友圈，已删除 " + owner.deletedCount + " 条朋友圈，任务执行结束。");
        return Unit.INSTANCE;
    }
}
