package app.autosend.moment;

import app.accessibility.BaseAccessibilityOperator;

import app.util.ActionChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PostCommentCallback extends Lambda implements Function1 {
    public final SendMomentAction owner;

    @Override
    public Object invoke(Object obj) {
        boolean bool = ((Boolean) obj).booleanValue();
         ActionChecker.logResult(bool, "点击底部按钮发送评论。操作结果：", owner);
        // On failure, the flow makes one fallback click on the text 评论. Mask 12 defaults the false
        // and 0 arguments, and CommentClickLogger gets that result.
        if (!bool) {
             SendMomentAction sendMomentAction = owner;
            BaseAccessibilityOperator.clickByText$default(sendMomentAction, "评论", 2000L, false, 0, new CommentClickLogger(sendMomentAction), 12, null);
        }
        return Unit.INSTANCE;
    }

    public PostCommentCallback(SendMomentAction sendMomentAction) {
        super(1);
        this.owner = sendMomentAction;
    }
}
