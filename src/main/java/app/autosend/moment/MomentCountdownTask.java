package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MomentCountdownTask extends Lambda implements Function0 {
    public final SendMomentAction owner;

    @Override
    public Object invoke() {

        this.owner.logError("朋友圈文案补发倒计时结束。");
        SendMomentAction sendMomentAction = this.owner;
        // The content is repasted only if copyDone is still false. FillCopyCallback sets it on any
        // fill result.
        if (!sendMomentAction.copyDone) {
             sendMomentAction.logError("朋友圈文案补发倒计时结束，评论未正常发送朋友圈文案，开始补发。");
             this.owner.pasteMomentContent();
        }
        return Unit.INSTANCE;
    }

    public MomentCountdownTask(SendMomentAction sendMomentAction) {
        super(0);
        this.owner = sendMomentAction;
    }
}
