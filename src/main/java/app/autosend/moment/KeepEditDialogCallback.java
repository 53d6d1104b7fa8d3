package app.autosend.moment;

import app.util.ActionChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class KeepEditDialogCallback extends Lambda implements Function1 {
    public final MomentForwardTask owner;

    @Override
    public Object invoke(Object obj) {
        // Only logs the click result. The flow does not branch on whether the dialog was
        // dismissed.
        ActionChecker.logResult((Boolean) obj, "存在“保留此次编辑”弹窗，点击不保留。操作结果:", owner);
        return Unit.INSTANCE;
    }

    public KeepEditDialogCallback(MomentForwardTask owner) {
        super(1);
        this.owner = owner;
    }
}
