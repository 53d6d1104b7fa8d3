package app.autosend.moment;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.syrozo.autosend.bean.MmId;
import com.syrozo.autosend.bean.MomentContent;

import java.util.List;

import kotlin.Unit;

/**
 * WeCom: deletes the own customer moments whose text holds one of the keywords, one at a time from
 * its detail page's menu. Without keywords it goes back and ends (EmptyKeywordTask). Reports the
 * number deleted.
 */
public final class WecomMomentCleaner extends MomentFlow {
    public int deletedCount;

    public WecomMomentCleaner(AccessibilityService service, MomentContent content) {
        super(service, content, WECOM);
    }

    @Override
    protected void onWindow(String className) {
        switch (className) {
            case W_LAUNCHER:
                openWorkbench(() -> {
                    clickByText("客户朋友圈", 2000L, true, 0, orFail("找不到“客户朋友圈”，任务执行结束。", () -> Unit.INSTANCE));
                    return Unit.INSTANCE;
                });
                break;
            case W_MOMENTS:
                List<String> keywords = momentContent.getKeywords();
                if (keywords == null || keywords.isEmpty()) {
                    delay(1000L, new EmptyKeywordTask(this));
                    break;
                }
                delay(delayOf(findMmIdByName("moment_item/ll")), () -> {
                    scan(keywords);
                    return Unit.INSTANCE;
                });
                break;
            case W_DETAIL:
                clickMmId(findMmIdByName("moment_detail_menu/image_view"), false, true, new MomentDetailCallback(this));
                break;
            case W_CONFIRM:
                clickByText("确定", 2000L, true, 0, ok -> {
                    if (ok) deletedCount++;
                    logError("确认删除：" + ok + "，已删除 " + deletedCount + " 条。");
                    return Unit.INSTANCE;
                });
                break;
            default:
                break;
        }
    }

    /** Opens the first moment shown whose text holds a keyword; the task ends when none does. */
    private void scan(List<String> keywords) {
        if (momentContent == null) return;
        MmId item = findMmIdByName("moment_item/ll");
        MmId title = findMmIdByName("moment_item_title/text_view");
        List<AccessibilityNodeInfo> rows = findNodesById(accessibilityService.getRootInActiveWindow(), item.getId());
        for (AccessibilityNodeInfo row : rows == null ? List.<AccessibilityNodeInfo>of() : rows) {
            List<AccessibilityNodeInfo> titles = findNodesById(row, title.getId());
            String text = titles.isEmpty() ? null : getNodeText(titles.get(0));
            for (String keyword : keywords) {
                if (text != null && text.contains(keyword)) {
                    logError("匹配关键词“" + keyword + "”：" + text);
                    clickNode(row, null, logged("打开朋友圈"));
                    return;
                }
            }
        }
        delay(endDelay(), () -> {
            finishTask("0", "没有更多匹配的朋友圈，已删除 " + deletedCount + " 条朋友圈，任务执行结束。");
            return Unit.INSTANCE;
        });
    }

    /** A delete task reports the number deleted. */
    @Override
    protected void report(String taskId, String code, String msg) {
        reportUploadResult(taskId, code, msg, String.valueOf(deletedCount));
    }
}
