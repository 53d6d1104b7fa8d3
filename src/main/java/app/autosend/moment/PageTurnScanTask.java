package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * After a page turn (date range): scans the list again.
 */
public final class PageTurnScanTask implements Function0<Unit> {
    public final MomentDeleteAction owner;
    public final String mode;

    public PageTurnScanTask(MomentDeleteAction owner, String mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Unit invoke() {
        owner.logError("翻页完成。");
        owner.deleteByRule(owner.accessibilityService.getRootInActiveWindow(), mode);
        return Unit.INSTANCE;
    }
}
