package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Result of tapping the link: without it on the screen the task ends. */
public final class LinkClickCallback implements Function1<Boolean, Unit> {
    public final MomentForwardTask owner;

    public LinkClickCallback(MomentForwardTask owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean ok) {
        owner.logError("点击链接：" + ok);
        if (!ok) {
            owner.finishTask("2001", "没有找到链接，任务执行结束。");
        }
        return Unit.INSTANCE;
    }
}
