package app.accessibility;

import android.graphics.Path;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Vertical swipe: x stays at startX while y moves from startY to endY.
 */
public final class SwipeTask extends Lambda implements Function0 {
    public final int startX;
    public final int startY;
    public final int endY;
    public final BaseAccessibilityOperator service;
    public final int duration;
    public final Function0<Unit> callback;

    @Override
    public Object invoke() {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(startX, endY);
        // The gesture runs for duration ms. Mask 4 defaults the third parameter, so the null callback
        // is not used.
        BaseAccessibilityOperator.performGesture$default(service, path, duration, null, 4, null);
        // Runs right after performGesture returns.
        callback.invoke();
        return Unit.INSTANCE;
    }

    public SwipeTask(int startX, int startY, int endY, BaseAccessibilityOperator service, int duration, Function0<Unit> callback) {
        super(0);
        this.startX = startX;
        this.startY = startY;
        this.endY = endY;
        this.service = service;
        this.duration = duration;
        this.callback = callback;
    }
}
