/*
 * Logs the tab click's result. On success it clicks the exact text 朋友圈, looking once more after
 * 2000 ms if it is absent, and ignores that click's result.
 */
package app.autosend.moment;

import app.accessibility.BaseAccessibilityOperator;
import app.accessibility.IgnoreResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of clicking the Discover tab: opens 朋友圈 from it.
 */
public final class DiscoverClickCallback implements Function1<Boolean, Unit> {
    public final BaseAccessibilityOperator owner;

    public DiscoverClickCallback(BaseAccessibilityOperator owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean ok) {
        owner.logError("点击‘发现’：" + ok);
        if (ok) {
            owner.clickByText("朋友圈", 2000L, true, 0, IgnoreResultCallback.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
