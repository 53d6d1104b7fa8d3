package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The last item is a shared article or video without description: the task ends.
 */
public final class LastArticleMomentEndTask implements Function0<Unit> {
    public final MomentDeleteAction owner;

    public LastArticleMomentEndTask(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        owner.finishTask("0", "最后一条是公众号/视频号内容，已删除 " + owner.deletedCount + " 条朋友圈，任务执行结束。");
        return Unit.INSTANCE;
    }
}
