package app.autosend.moment;

import app.util.ActionChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FillCopyCallback extends Lambda implements Function1 {
    public final SendMomentAction owner;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // copyDone is set even when filling failed, so MomentCountdownTask will not repaste
        // afterwards.
        owner.copyDone = true;
        ActionChecker.logResult(booleanValue, "文案填充结束 22：", owner);
        return Unit.INSTANCE;
    }

    public FillCopyCallback(SendMomentAction sendMomentAction) {
        super(1);
        this.owner = sendMomentAction;
    }
}
