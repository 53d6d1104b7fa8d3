package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Scans the active window's list again.
 */
public final class RootNodeSearchAction implements Function0<Unit> {
    public final MomentDeleteAction owner;
    public final String mode;

    public RootNodeSearchAction(MomentDeleteAction owner, String mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Unit invoke() {
        owner.deleteByRule(owner.accessibilityService.getRootInActiveWindow(), mode);
        return Unit.INSTANCE;
    }
}
