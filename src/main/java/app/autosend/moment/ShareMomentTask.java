package app.autosend.moment;

import android.view.accessibility.AccessibilityNodeInfo;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareMomentTask extends Lambda implements Function0 {
    public final WecomMomentsTask owner;

    @Override
    public Object invoke() {
        // With no active window the task does nothing, and CustomerMomentsClickCallback is never
        // created or run.
        AccessibilityNodeInfo root_node_normal = owner.accessibilityService.getRootInActiveWindow();
        if (root_node_normal != null) {
            // Clicks by the text 客户朋友圈 on the active root, and the outcome goes to
            // CustomerMomentsClickCallback.
            AppUtils.clickByText(
                    root_node_normal,
                    owner.accessibilityService,
                    "客户朋友圈",
                    false,
                    0,
                    false,
                    0,
                     0 ,
                    false,
                    new CustomerMomentsClickCallback(owner));
        }
        return Unit.INSTANCE;
    }

    public ShareMomentTask(WecomMomentsTask owner) {
        super(0);
        this.owner = owner;
    }
}
