package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Result of tapping 客户朋友圈 in the workbench: without it the task ends. */
public final class CustomerMomentsClickCallback implements Function1<Boolean, Unit> {
    public final WecomMomentsTask owner;

    public CustomerMomentsClickCallback(WecomMomentsTask owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean ok) {
        owner.logError("点击“客户朋友圈”：" + ok);
        if (!ok) {
            owner.finishTask("2001", "找不到“客户朋友圈”，任务执行结束。");
        }
        return Unit.INSTANCE;
    }
}
