package app.autosend.moment;

import app.accessibility.BaseAccessibilityOperator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyKeywordTask extends Lambda implements Function0 {
    public final WecomMomentCleaner owner;

    @Override
    public Object invoke() {

        owner.logError("关键词为空，任务执行结束。");
        WecomMomentCleaner wecomMomentCleaner = owner;
        // Mask 4 replaces the 0L argument with performBack's default. The 1, the 2000L and the
        // abort callback are used as given.
        BaseAccessibilityOperator.performBack$default(wecomMomentCleaner, 1, 2000L, 0L, new EmptyKeywordAbort(wecomMomentCleaner, "关键词为空，任务执行结束。"), 4, null);
        return Unit.INSTANCE;
    }

    public EmptyKeywordTask(WecomMomentCleaner owner) {
        super(0);
        this.owner = owner;
    }
}
