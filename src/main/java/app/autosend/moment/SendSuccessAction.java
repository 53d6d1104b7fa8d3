package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The comments are checked: the send task ends with success. */
public final class SendSuccessAction implements Function0<Unit> {
    public final SendMomentAction owner;

    public SendSuccessAction(SendMomentAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        owner.finishTask("0", "朋友圈发送成功，评论已发送，任务执行结束。");
        return Unit.INSTANCE;
    }
}
