package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import com.syrozo.autosend.bean.MmId;

import app.config.ConfigStore;
import app.util.ActionChecker;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes text into the mmId node of the active window. Every path reports through callback exactly
 * once.
 */
public final class InputTextNodeTask extends Lambda implements Function0 {
    public final BaseAccessibilityOperator service;
    public final MmId mmId;
    public final String text;
    public final Function1<Boolean, Unit> callback;

    @Override
    public Object invoke() {
        AccessibilityNodeInfo root_node_normal = this.service.accessibilityService.getRootInActiveWindow();

        List<AccessibilityNodeInfo> nodes = this.service.findNodesById(root_node_normal, mmId.getId());

        // Logs whether root was null and the match count, with 0 standing in for a null list,
        // before any branching.
        service.logError(ActionChecker.newBuilder("root == null : ").append(root_node_normal == null).append
                (", nodes_size:").append(nodes == null ? 0 : nodes.size()).toString());



        // find_by_id stays true only when nothing matched, so true here means the failure path.
        boolean find_by_id = true;
        if (nodes != null && !nodes.isEmpty()) {
            find_by_id = false;

        }
        if (!find_by_id) {

            int sizes = nodes.size();
            // An index outside the matches is treated the same as a missing node.
            boolean isIn = this.service.isIndexInRange(sizes, mmId.getChild());
            if (isIn) {
                 AccessibilityNodeInfo clickNode = nodes.get(mmId.getChild());
                if (service.isNougatOrLater())
                {
                    ConfigStore configStore = ConfigStore.INSTANCE;
                }

                // setEditText owns the callback on success, so the task returns without invoking
                // it.
                this.service.setEditText(clickNode, text, callback);
                return Unit.INSTANCE;
            }
            this.service.logError(ActionChecker.newBuilder("找不到 ").append(this.mmId.getId()).append(" 控件，文字设置失败！").toString());
            callback.invoke(false);
            return Unit.INSTANCE;
        } else {

            this.service.logError(ActionChecker.newBuilder("找不到 ").append(this.mmId.getId()).append(" 控件，文字设置失败！").toString());
            callback.invoke(false);
            return Unit.INSTANCE;
        }
    }

    public InputTextNodeTask(BaseAccessibilityOperator service, MmId mmId, String text, Function1<? super Boolean, Unit> callback) {
        super(0);
        this.service = service;
        this.mmId = mmId;
        this.text = text;
        this.callback = (Function1<Boolean, Unit>) callback;
    }
}
