package app.autosend.moment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Defers scanMoments. The texts, delay and interval are fixed when the task is constructed.
 */
public final class PostTextsTask extends Lambda implements Function0 {
    public final MomentCommentTask owner;
    public final List<String> texts;
    public final long delay;
    public final long interval;

    @Override
    public Object invoke() {
        owner.scanMoments(texts, delay, interval);
        return Unit.INSTANCE;
    }

    public PostTextsTask(MomentCommentTask owner, List<String> texts, long delay, long interval) {
        super(0);
        this.owner = owner;
        this.texts = texts;
        this.delay = delay;
        this.interval = interval;
    }
}
