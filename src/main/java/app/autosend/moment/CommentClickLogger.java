/*
 * Only logs the click's result; a failed click does not end the task here.
 */
package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Result of the fallback click on 评论. */
public final class CommentClickLogger implements Function1<Boolean, Unit> {
    public final SendMomentAction owner;

    public CommentClickLogger(SendMomentAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean ok) {
        owner.logError("点击“评论”。操作结果：" + ok);
        return Unit.INSTANCE;
    }
}
