package app.autosend.moment;

import android.accessibilityservice.AccessibilityService;

import com.syrozo.autosend.bean.MomentContent;

import kotlin.Unit;

/** WeChat: publishes a text moment (a long press on the timeline's camera opens the text editor). */
public final class MomentsSendFlow extends MomentFlow {
    private boolean editorOpened;
    private boolean filled;

    public MomentsSendFlow(AccessibilityService service, MomentContent content) {
        super(service, content, WECHAT);
    }

    @Override
    protected void onWindow(String className) {
        switch (className) {
            case LAUNCHER:
                openTimeline();
                break;
            case TIMELINE:
                if (!editorOpened) {
                    editorOpened = true;
                    longClickMmId(findMmIdByName("sns_camera/image_view"), false, orFail("长按拍照分享按钮失败，任务执行结束。", () -> Unit.INSTANCE));
                }
                break;
            case EDITOR:
                if (!filled) {
                    filled = true;
                    fillAndPublish("sns_edit/edit_text");
                }
                break;
            default:
                break;
        }
    }
}
