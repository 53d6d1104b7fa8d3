package app.autosend.moment;

import android.accessibilityservice.AccessibilityService;

import com.syrozo.autosend.bean.MomentContent;

/**
 * WeChat: publishes the newest video of the gallery with the caption. In the video editor it opens
 * 配乐 and leaves it (DanceTaskCallback), then finishes the edit (CheckEnterpriseTask).
 */
public final class SendVideoMomentAction extends MomentFlow {
    static final String VIDEO_EDIT = "com.tencent.mm.plugin.recordvideo.activity.MMRecordUI";
    private boolean pickerOpened;
    private boolean picked;
    private boolean musicClicked;
    private boolean filled;

    public SendVideoMomentAction(AccessibilityService service, MomentContent content) {
        super(service, content, WECHAT);
    }

    @Override
    protected void onWindow(String className) {
        switch (className) {
            case LAUNCHER:
                openTimeline();
                break;
            case TIMELINE:
                if (!pickerOpened) {
                    pickerOpened = true;
                    openPicker();
                }
                break;
            case PICKER:
                if (!picked) {
                    picked = true;
                    pickNewest(0, 1);
                }
                break;
            case VIDEO_EDIT:
                if (!musicClicked) {
                    musicClicked = true;
                    clickByText("配乐", 2000L, true, 0, new DanceTaskCallback(this));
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
