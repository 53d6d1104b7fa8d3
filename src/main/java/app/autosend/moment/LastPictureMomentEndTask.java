package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The last item is a picture moment without text: the task ends.
 */
public final class LastPictureMomentEndTask implements Function0<Unit> {
    public final MomentDeleteAction owner;

    public LastPictureMomentEndTask(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        owner.finishTask("0", "最后一条是图片朋友圈，已删除 " + owner.deletedCount + " 条朋友圈，任务执行结束。");
        return Unit.INSTANCE;
    }
}
