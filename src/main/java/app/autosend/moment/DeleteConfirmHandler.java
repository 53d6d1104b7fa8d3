package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of confirming the delete: counts it and goes round again (back to the profile, into the list).
 */
public final class DeleteConfirmHandler implements Function1<Boolean, Unit> {
    public final MomentDeleteAction owner;

    public DeleteConfirmHandler(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean ok) {
        if (ok) {
            owner.deletedCount++;
            owner.logError("删除成功，已删除 " + owner.deletedCount + " 条。");
            owner.pendingBack = true;
            owner.userListHandled = false;
            owner.deleteButtonClicked = false;
        } else {
            owner.logError("点击‘确定’失败。");
        }
        return Unit.INSTANCE;
    }
}
