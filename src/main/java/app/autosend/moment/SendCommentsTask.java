package app.autosend.moment;

import app.accessibility.BaseAccessibilityOperator;
import app.config.ConfigStore;
import app.config.DelayConfig;
import app.log.LogManager;

import com.syrozo.autosend.bean.DelayContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.syrozo.autosend.BasicApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendCommentsTask extends Lambda implements Function0 {
    public final List<String> texts;
    public final SendMomentAction owner;
    public final boolean retryOnFail;

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        ArrayList arrayList = new ArrayList();
        List<String> list = texts;
        if (list != null) {
            SendMomentAction sendMomentAction = owner;
            for (String str : list) {
                Objects.requireNonNull(sendMomentAction);
                // A text not shown on the page was not posted; it is collected for the retry.
                boolean posted = !sendMomentAction.findNodesByText(sendMomentAction.accessibilityService.getRootInActiveWindow(), str, false).isEmpty();
                if (!posted) {
                    arrayList.add(str);
                }
                LogManager.Companion companion = LogManager.Companion;
                Intrinsics.stringPlus("包含文案：", posted);
                Objects.requireNonNull(companion);
            }
        }
        // With every text posted, the first pass schedules a second check and the second pass
        // finishes the send.
        if (arrayList.isEmpty()) {
            SendMomentAction sendMomentAction2 = owner;
            // firstSendPending false means this is the first completion. The flag is set, the
            // per-step flags are reset, and the flow relaunches 8000 ms later.
            if (!sendMomentAction2.firstSendPending) {
                sendMomentAction2.firstSendPending = true;
                sendMomentAction2.logError("第一次发送完成，返回后再进入评论页检查评论");
                if (owner.appVersion < 2220) {
                    ConfigStore configStore = ConfigStore.INSTANCE;
                    if (ConfigStore.isNewCommentModel()) {
                        owner.oldCommentDone = false;
                    }
                }
                owner.userListDone = false;
                owner.commentDone = false;
                owner.newCommentDone = false;
                // Mask 12 defaults both the 0L argument and the null callback.
                BaseAccessibilityOperator.performBack$default(owner, 1, 8000L, 0L, null, 12, null);
                return Unit.INSTANCE;
            }
            sendMomentAction2.logError("已经检测过评论，new 发圈完成，操作完成。");
            sendMomentAction2.commentDone = true;
            int j = 2000;
            // The final delay defaults to 2000 ms. The first step equal to "end" overrides it, so
            // a list holding an "end" step with time 5000 waits 5000 ms.
            Iterable<DelayContent> list2 = DelayConfig.InstanceHolder.INSTANCE.getDelayList();
            if (list2 != null) {
                // The first "end" step decides the final delay
                DelayContent endContent = null;
                for (DelayContent content : list2) {
                    if (Intrinsics.areEqual(content.getStep(), "end")) {
                        endContent = content;
                        break;
                    }
                }
                if (endContent != null) {
                    j = endContent.getTime();
                }
            }
            sendMomentAction2.delay(j, new SendSuccessAction(sendMomentAction2));
        } else if (retryOnFail) {
            owner.logError("不成功的文案：" + arrayList + "，重试一次");
            owner.newCommentDone = false;
            owner.delay(2000L, new TextSendAction(owner, arrayList));
        } else {
            BasicApp.executors.workExecutor.execute(new CommentsMissingEndTask(owner));
        }
        return Unit.INSTANCE;
    }

    public SendCommentsTask(List<String> list, SendMomentAction sendMomentAction, boolean z) {
        super(0);
        texts = list;
        owner = sendMomentAction;
        retryOnFail = z;
    }
}
