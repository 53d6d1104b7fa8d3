/*
 * Collects the list nodes with the mmId's id in the active window and skips each whose subtree
 * holds the camera entry's id. It logs progress against lastNumber, clicks the first remaining
 * node and passes the result to DeleteCheckCallback; with none left it finishes with code "0".
 */
package app.autosend.moment;

import android.view.accessibility.AccessibilityNodeInfo;

import com.syrozo.autosend.bean.MmId;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Count mode: opens the first moment of the list (the camera entry skipped); ends the task when none is left.
 */
public final class ClickMatchingItem implements Function0<Unit> {
    public final MomentDeleteAction owner;
    public final MmId mmId;
    public final int lastNumber;

    public ClickMatchingItem(MomentDeleteAction owner, MmId mmId, int lastNumber) {
        this.owner = owner;
        this.mmId = mmId;
        this.lastNumber = lastNumber;
    }

    @Override
    public Unit invoke() {
        List<AccessibilityNodeInfo> items = owner.findNodesById(owner.accessibilityService.getRootInActiveWindow(), mmId.getId());
        // When the id table has no camera entry, camera is null and no item is skipped.
        MmId camera = owner.findMmIdByName("moment_item_camera/view");
        // items is null when the window has no root; the loop then never runs and the task
        // finishes.
        for (int i = 0; items != null && i < items.size(); i++) {
            List<AccessibilityNodeInfo> cameraNodes = camera == null ? null : owner.findNodesById(items.get(i), camera.getId());
            if (cameraNodes == null || cameraNodes.isEmpty()) {
                // deletedCount + 1 numbers the moment about to go, so 2 deleted of 5 logs 第 3/5.
                owner.logError("删除第 " + (owner.deletedCount + 1) + "/" + lastNumber + " 条朋友圈。");
                owner.clickNode(items.get(i), null, new DeleteCheckCallback(owner));
                return Unit.INSTANCE;
            }
        }
        owner.finishTask("0", "没有更多朋友圈，已删除 " + owner.deletedCount + " 条朋友圈，任务执行结束。");
        return Unit.INSTANCE;
    }
}
