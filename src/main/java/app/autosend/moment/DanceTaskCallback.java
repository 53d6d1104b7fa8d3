package app.autosend.moment;

import app.accessibility.BaseAccessibilityOperator;

import app.util.ActionChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DanceTaskCallback extends Lambda implements Function1 {
    public final SendVideoMomentAction owner;

    @Override
    public Object invoke(Object obj) {
        ActionChecker.logResult((Boolean) obj, "点击“配乐”。操作结束 : ", owner);
        // Continues to CheckEnterpriseTask whatever the click result. Mask 4 defaults the 0L
        // argument.
        BaseAccessibilityOperator.performBack$default(owner, 1, 2000L, 0L, new CheckEnterpriseTask(owner), 4, null);
        return Unit.INSTANCE;
    }

    public DanceTaskCallback(SendVideoMomentAction sendVideoMomentAction) {
        super(1);
        this.owner = sendVideoMomentAction;
    }
}
