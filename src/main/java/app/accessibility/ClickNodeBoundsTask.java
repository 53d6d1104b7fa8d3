package app.accessibility;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import com.syrozo.autosend.bean.MmId;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Taps the centre of the mmId node's screen bounds inside the given root instead of using a node
 * action. Every path invokes callback exactly once.
 */
public final class ClickNodeBoundsTask extends Lambda implements Function0 {
    public final BaseAccessibilityOperator service;
    public final AccessibilityNodeInfo root;
    public final MmId mmId;
    public final Function1<Boolean, Unit> callback;

    @Override
    public Object invoke() {
        Boolean bool = false;
        List<AccessibilityNodeInfo> nodes = service.findNodesById(root, mmId.getId());

        boolean is_zero;
        if ( nodes == null || nodes.isEmpty() ) {
            is_zero = true;
        }else {
            is_zero = false;
        }

        // A null or empty lookup result both count as not found. The flow logs it and reports
        // false.
        if (is_zero) {
            String str = mmId.getName();
            service.logWithClass(str, Intrinsics.stringPlus("clickMmIdX#找不到此节点：", mmId.getId()));
            callback.invoke(bool);
        } else {
            // The child index chooses among several matches. Out of range reports false without
            // touching any node.
            boolean isIn = service.isIndexInRange(nodes.size(), mmId.getChild());
            if (isIn) {
                AccessibilityNodeInfo accessibilityNodeInfo = nodes.get(mmId.getChild());


                // Tapping a point needs gesture dispatch, which exists only from Nougat. Earlier
                // versions report false.
                if (service.isNougatOrLater()) {
                    Rect rect = new Rect();
                    accessibilityNodeInfo.getBoundsInScreen(rect);
                    BaseAccessibilityOperator.clickAt$default(service, rect.centerX(), rect.centerY(), null, 4, null);
                    accessibilityNodeInfo.recycle();
                    // True means the tap was dispatched, not that it landed.
                    callback.invoke(true);
                } else {
                    callback.invoke(bool);
                    service.logError("手机版本不支持坐标点击方式。");
                }
            }else {

            callback.invoke(bool);
            service.logError("数组越界，不执行。");

            }
        }
        return Unit.INSTANCE;
    }

    public ClickNodeBoundsTask(BaseAccessibilityOperator service, AccessibilityNodeInfo root, MmId mmId, Function1<? super Boolean, Unit> callback) {
        super(0);
        this.service = service;
        this.root = root;
        this.mmId = mmId;
        this.callback = (Function1<Boolean, Unit>) callback;
    }
}
