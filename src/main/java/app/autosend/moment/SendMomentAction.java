package app.autosend.moment;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.syrozo.autosend.bean.MmId;
import com.syrozo.autosend.bean.MomentContent;

import java.util.List;

import app.util.AppUtils;
import kotlin.Unit;

/**
 * WeChat: publishes the newest images of the gallery with the caption, then posts the comments
 * under the new moment from its detail page, goes back and comes in again to check them
 * (SendCommentsTask). On the old-comment path (WeChat below 2220 with the old comment way on) the
 * second visit sends them again.
 */
public final class SendMomentAction extends MomentFlow {
    public boolean copyDone;
    public boolean firstSendPending;
    /** The comments were sent on this visit of the detail page. */
    public boolean oldCommentDone;
    /** The album's newest moment was opened. */
    public boolean userListDone;
    public boolean commentDone;
    /** The comments were checked on this visit of the detail page. */
    public boolean newCommentDone;
    private final int imageCount;
    private boolean pickerOpened;
    private boolean picked;
    private boolean filled;
    private boolean published;

    public SendMomentAction(AccessibilityService service, MomentContent content, int imageCount) {
        super(service, content, WECHAT);
        this.imageCount = imageCount;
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
                } else if (published && !userListDone) {
                    openProfile();
                }
                break;
            case PICKER:
                if (!picked) {
                    picked = true;
                    pickNewest(0, imageCount);
                }
                break;
            case EDITOR:
                if (!filled) {
                    filled = true;
                    fillCaption();
                }
                break;
            case PROFILE:
                if (published && !userListDone) openAlbumEntry();
                break;
            case ALBUM:
                if (published && !userListDone) {
                    userListDone = true;
                    openNewest();
                }
                break;
            case DETAIL:
                if (commentDone || newCommentDone) break;
                List<String> texts = momentContent.getComments();
                if (!oldCommentDone) {
                    oldCommentDone = true;
                    postComments(texts, 0, 1000L, new PostCommentCallback(this), () -> {
                        checkComments();
                        return Unit.INSTANCE;
                    });
                } else {
                    checkComments();
                }
                break;
            default:
                break;
        }
    }

    /** Types the caption; when its result is not back by the countdown, MomentCountdownTask pastes it. */
    private void fillCaption() {
        MmId edit = findMmIdByName("sns_edit/edit_text");
        String text = momentContent.getContent();
        if (text == null || text.isEmpty()) {
            copyDone = true;
        } else {
            inputTextMmId(edit, text, new FillCopyCallback(this));
        }
        long countdown = delayOf(edit) + 2000L;
        delay(countdown, new MomentCountdownTask(this));
        delay(countdown + 2000L, () -> {
            publish();
            return Unit.INSTANCE;
        });
    }

    /** Puts the caption on the clipboard and pastes it into the editor. */
    public void pasteMomentContent() {
        if (momentContent == null) return;
        AppUtils.copyToClipboard(accessibilityService, momentContent.getContent());
        List<AccessibilityNodeInfo> nodes = findNodesById(accessibilityService.getRootInActiveWindow(), findMmIdByName("sns_edit/edit_text").getId());
        logError("粘贴文案：" + (nodes != null && !nodes.isEmpty() && nodes.get(0).performAction(AccessibilityNodeInfo.ACTION_PASTE)));
    }

    /** Without comments the task ends here; else the timeline leads to them. */
    @Override
    protected void published() {
        published = true;
        if (momentContent.getComments() == null || momentContent.getComments().isEmpty()) super.published();
    }

    /** Sends the texts again (the ones the check missed). */
    public void sendComments(List<String> texts) {
        postComments(texts, 0, 1000L, new PostCommentCallback(this), new SendCommentsTask(texts, this, false));
    }

    private void checkComments() {
        newCommentDone = true;
        delay(2000L, new SendCommentsTask(momentContent.getComments(), this, true));
    }
}
