package app.autosend.moment;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import app.util.AppUtils;

import com.syrozo.autosend.bean.MomentContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MomentMenuTask extends Lambda implements Function0 {
    public final MomentForwardTask owner;

    @Override
    public Object invoke() {

        AccessibilityNodeInfo root_node_normal = owner.accessibilityService.getRootInActiveWindow();
        // Without an active window root nothing is clicked, and LinkClickCallback never runs.
        if (root_node_normal != null) {
            AccessibilityService accessibilityService = owner.accessibilityService;

            MomentContent momentContent = owner.momentContent;
            String link;

            // A missing content or a null link both fall back to the empty string, which is passed
            // on to clickByText.
            if (momentContent == null || (link = momentContent.getLink()) == null) {
                link = "";
            }
            AppUtils.clickByText(root_node_normal, accessibilityService, link, true, 0, true, 0, -21, true, new LinkClickCallback(owner));
        }
        return Unit.INSTANCE;
    }

    public MomentMenuTask(MomentForwardTask owner) {
        super(0);
        this.owner = owner;
    }
}
