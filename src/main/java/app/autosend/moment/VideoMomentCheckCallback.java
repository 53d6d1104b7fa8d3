package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of opening a moment of the list for deletion.
 */
public final class VideoMomentCheckCallback implements Function1<Boolean, Unit> {
    public final MomentDeleteAction owner;

    public VideoMomentCheckCallback(MomentDeleteAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean ok) {
        owner.logError("打开朋友圈：" + ok);
        if (ok) {
            owner.userListHandled = true;
        }
        return Unit.INSTANCE;
    }
}
