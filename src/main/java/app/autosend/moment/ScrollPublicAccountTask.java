package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScrollPublicAccountTask extends Lambda implements Function0 {
    public final MomentDeleteAction owner;
    public final String accountName;

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        owner.logError("1 公众号/视频号翻页完成。");
        MomentDeleteAction momentDeleteAction = owner;
        // Waits 5000 ms after the page turn before RootNodeSearchAction runs with accountName.
        momentDeleteAction.delay(5000L, new RootNodeSearchAction(momentDeleteAction, accountName));
        return Unit.INSTANCE;
    }

    public ScrollPublicAccountTask(MomentDeleteAction momentDeleteAction, String accountName) {
        super(0);
        this.owner = momentDeleteAction;
        this.accountName = accountName;
    }
}
