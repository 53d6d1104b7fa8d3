package app.autosend.moment;

import app.accessibility.BaseAccessibilityOperator;

import com.syrozo.autosend.bean.MmId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the result of a click. Success only logs.
 */
public final class WaitForResultCallback extends Lambda implements Function1 {
    public final MomentDeleteAction owner;
    public final MmId mmId;

    @Override
    public Object invoke( Object object ) {
        boolean is_con = ((Boolean) object).booleanValue();
        boolean is_con2 = !is_con;
        // On failure from Nougat on, the flow taps the screen centre and retries the mmId click.
        // Before Nougat it only logs.
        if (is_con2) {
            owner.logError("操作失败, 尝试点击屏幕中间，再点击头像。");
            if (owner.isNougatOrLater()) {
                // Mask 3 defaults the two coordinate arguments, while 1000L is passed as given.
                BaseAccessibilityOperator.clickScreenCenter$default(owner, 0, 0, 1000L, 3, null);
                MomentDeleteAction momentDeleteAction = owner;
                // Mask 6 defaults both boolean arguments, and OperationCompleteLogger receives the
                // retry result.
                BaseAccessibilityOperator.clickMmId$default(momentDeleteAction, mmId, false, false, new OperationCompleteLogger(momentDeleteAction), 6, null);
            }
        } else {
            owner.logError("操作完成。");
        }
        return Unit.INSTANCE;
    }
    public WaitForResultCallback( MomentDeleteAction momentDeleteAction, MmId mmId) {
        super(1);
        this.owner = momentDeleteAction;
        this.mmId = mmId;
    }

}
