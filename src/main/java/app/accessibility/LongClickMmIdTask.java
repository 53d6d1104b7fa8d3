package app.accessibility;

import android.graphics.Path;
import android.graphics.Rect;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;

import com.syrozo.autosend.bean.MmId;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Long-presses the mmId node in the active window, either by node action or by a gesture at its
 * centre.
 */
public final class LongClickMmIdTask extends Lambda implements Function0 {
    public final BaseAccessibilityOperator service;
    public final MmId mmId;
    public final Function1<Boolean, Unit> callback;
    public final boolean useGesture;

    @Override
    public Object invoke() {
        // Without an active window root the task logs and reports false.
        AccessibilityNodeInfo root_node_normal = service.accessibilityService.getRootInActiveWindow();
        if (root_node_normal != null) {
            List<AccessibilityNodeInfo> nodes = service.findNodesById(root_node_normal, mmId.getId());
            boolean isZero;
            if (nodes == null || nodes.isEmpty()) {
                isZero = true;
            } else {
                isZero = false;
            }
            if (isZero) {
                service.logWithClass(mmId.getName(), Intrinsics.stringPlus("longClickMmId#找不到此节点：", mmId.getId()));
                callback.invoke(false);
            } else {
                // An out-of-range child index reports false too.
                boolean isIn = service.isIndexInRange(nodes.size(), mmId.getChild());
                if (isIn) {
                    AccessibilityNodeInfo clickableNode = nodes.get(mmId.getChild());
                    // Falls back to the node action when gestures are unavailable before Nougat or
                    // not requested; the action's boolean result goes straight to callback.
                    if (!service.isNougatOrLater() || !useGesture) {
                        boolean isOk_performAction_longClick = clickableNode.performAction(AccessibilityNodeInfo.ACTION_LONG_CLICK);
                        callback.invoke(isOk_performAction_longClick);
                    } else {
                        Rect rect = new Rect();
                        clickableNode.getBoundsInScreen(rect);
                        int centerX = rect.centerX();
                        int centerY = rect.centerY();
                        IgnoreResultCallback ignoreResultCallback = IgnoreResultCallback.INSTANCE;

                        Objects.requireNonNull(service);
                        Intrinsics.checkNotNullParameter(ignoreResultCallback, "block");
                        float x = centerX;
                        float y = centerY;

                        // A one-pixel path held for the long-press timeout acts as a long click
                        Path path = new Path();
                        path.moveTo(x, y);
                        path.lineTo(x + 1, y);
                        // The gesture lasts the system long-press timeout, and
                        // IgnoreResultCallback discards its outcome.
                        service.performGesture(path, ViewConfiguration.getLongPressTimeout(), ignoreResultCallback);
                        clickableNode.recycle();
                        // Reports true once the gesture is dispatched, whatever the gesture's own
                        // result. The node is recycled only on this path.
                        callback.invoke(true);
                    }
                } else {
                    callback.invoke(false);
                }
            }
        } else {
            service.logError("longClickMmId#root 为 null。");
            callback.invoke(false);
        }
        return Unit.INSTANCE;
    }

    public LongClickMmIdTask(BaseAccessibilityOperator service, MmId mmId, Function1<? super Boolean, Unit> callback, boolean useGesture) {
        super(0);
        this.service = service;
        this.mmId = mmId;
        this.callback = (Function1<Boolean, Unit>) callback;
        this.useGesture = useGesture;
    }
}
