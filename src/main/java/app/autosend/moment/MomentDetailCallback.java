package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MomentDetailCallback extends Lambda implements Function1 {
    public final WecomMomentCleaner owner;

    @Override
    public Object invoke(Object obj) {
        boolean isMatch = ((Boolean) obj).booleanValue();
        owner.logError(Intrinsics.stringPlus("朋友圈详情页面，点击右上角菜单按钮：", isMatch));
        // Only a successful menu click schedules DeleteAction, 3000 ms later. A failed click ends
        // the flow after the log.
        if (isMatch) {
            owner.delay(3000L, new DeleteAction(owner));
        }
        return Unit.INSTANCE;
    }

    public MomentDetailCallback(WecomMomentCleaner owner) {
        super(1);
        this.owner = owner;
    }
}
