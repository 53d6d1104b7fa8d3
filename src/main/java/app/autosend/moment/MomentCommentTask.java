/*
 * Moves through WeChat's windows as onWindow sees them: launcher to timeline, first timeline
 * window to profile, then the album entry. On the first album window it schedules PostTextsTask
 * with the comments and the id table's delays. scanMoments stores the texts and timing and opens
 * the newest moment; its detail window then posts them once and finishes after endDelay.
 */
package app.autosend.moment;

import android.accessibilityservice.AccessibilityService;

import com.syrozo.autosend.bean.MomentContent;

import java.util.List;

import kotlin.Unit;

/** WeChat: posts the task's comments under the newest own moment, found in the album (scanMoments). */
public final class MomentCommentTask extends MomentFlow {
    /**
     * Set on the first timeline window, so later timeline windows do not open the profile again.
     */
    private boolean albumOpened;
    /**
     * Set on the first album window, so PostTextsTask is scheduled only once.
     */
    private boolean scanned;
    private List<String> texts;
    private long delay;
    private long interval;

    public MomentCommentTask(AccessibilityService service, MomentContent content) {
        super(service, content, WECHAT);
    }

    @Override
    protected void onWindow(String className) {
        switch (className) {
            case LAUNCHER:
                openTimeline();
                break;
            case TIMELINE:
                if (!albumOpened) {
                    albumOpened = true;
                    openProfile();
                }
                break;
            case PROFILE:
                openAlbumEntry();
                break;
            case ALBUM:
                if (!scanned) {
                    scanned = true;
                    delay(delayOf(findMmIdByName("moment_item/ll")), new PostTextsTask(this, momentContent.getComments(),
                            delayOf(findMmIdByName("comment_edit/edit_text")), delayOf(findMmIdByName("comment_send/button"))));
                }
                break;
            case DETAIL:
                // texts is cleared before posting, so a repeated detail window does not post the
                // comments twice.
                if (texts != null) {
                    List<String> list = texts;
                    texts = null;
                    delay(delay, () -> {
                        postComments(list, 0, interval, logged("发送评论"), () -> {
                            delay(endDelay(), () -> {
                                finishTask("0", "评论已发送，任务执行结束。");
                                return Unit.INSTANCE;
                            });
                            return Unit.INSTANCE;
                        });
                        return Unit.INSTANCE;
                    });
                }
                break;
            default:
                break;
        }
    }

    /** Opens the newest moment; its detail page then gets the texts, delay after it opens and interval apart. */
    public void scanMoments(List<String> texts, long delay, long interval) {
        this.texts = texts;
        this.delay = delay;
        this.interval = interval;
        // When openNewest opens nothing, the stored texts are dropped, so a later detail window
        // posts nothing.
        if (!openNewest()) {
            this.texts = null;
            finishTask("2001", "没有找到要评论的朋友圈，任务执行结束。");
        }
    }
}
