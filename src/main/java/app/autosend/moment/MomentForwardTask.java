package app.autosend.moment;

import android.accessibilityservice.AccessibilityService;

import com.syrozo.autosend.bean.MomentContent;

import kotlin.Unit;

/**
 * WeChat: opens the task's link where the timeline shows it (MomentMenuTask), shares the page to
 * 朋友圈 from its menu and publishes it with the caption. A "保留此次编辑" dialog is answered with
 * 不保留.
 */
public final class MomentForwardTask extends MomentFlow {
    static final String WEBVIEW = "com.tencent.mm.plugin.webview.ui.tools.MMWebViewUI";
    static final String DIALOG = "com.tencent.mm.ui.widget.dialog.f";
    private boolean linkClicked;
    private boolean shared;
    private boolean filled;

    public MomentForwardTask(AccessibilityService service, MomentContent content) {
        super(service, content, WECHAT);
    }

    @Override
    protected void onWindow(String className) {
        switch (className) {
            case LAUNCHER:
                openTimeline();
                break;
            case TIMELINE:
                if (!linkClicked) {
                    linkClicked = true;
                    delay(delayOf(findMmIdByName("moment_item/ll")), new MomentMenuTask(this));
                }
                break;
            case WEBVIEW:
                if (!shared) {
                    shared = true;
                    clickMmId(findMmIdByName("webview_more/image_view"), false, true, orFail("找不到网页菜单，任务执行结束。", () -> {
                        clickByText("分享到朋友圈", 2000L, true, 0, orFail("找不到“分享到朋友圈”，任务执行结束。", () -> Unit.INSTANCE));
                        return Unit.INSTANCE;
                    }));
                }
                break;
            case EDITOR:
                if (!filled) {
                    filled = true;
                    fillAndPublish("sns_edit/edit_text");
                }
                break;
            case DIALOG:
                if (!findNodesByText(accessibilityService.getRootInActiveWindow(), "保留此次编辑", false).isEmpty()) {
                    clickByText("不保留", 1000L, true, 0, new KeepEditDialogCallback(this));
                }
                break;
            default:
                break;
        }
    }
}
