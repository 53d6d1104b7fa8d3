package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Back from the list without keywords: the task ends with the parameter error. */
public final class EmptyKeywordAbort implements Function0<Unit> {
    public final WecomMomentCleaner owner;
    public final String msg;

    public EmptyKeywordAbort(WecomMomentCleaner owner, String msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public Unit invoke() {
        owner.finishTask("2011", msg);
        return Unit.INSTANCE;
    }
}
