package app.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TapPointTask extends Lambda implements Function0 {
    public final BaseAccessibilityOperator service;
    public final int x;
    public final int y;

    @Override
    public Object invoke() {
        // Mask 4 marks clickAt's third parameter as defaulted, so the null passed there is
        // ignored.
        BaseAccessibilityOperator.clickAt$default(service, x, y, null, 4, null);
        return Unit.INSTANCE;
    }

    public TapPointTask(BaseAccessibilityOperator service, int x, int y) {
        super(0);
        this.service = service;
        this.x = x;
        this.y = y;
    }
}
