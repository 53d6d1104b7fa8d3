package app.autosend.moment;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.GsonUtils;
import com.syrozo.autosend.bean.DelayContent;
import com.syrozo.autosend.bean.MmId;
import com.syrozo.autosend.bean.MomentContent;
import com.syrozo.autosend.bean.SocketStatusMsg;
import com.syrozo.autosend.service.AutoSendService;

import java.util.List;

import app.accessibility.AccessibilityListener;
import app.accessibility.BaseAccessibilityOperator;
import app.accessibility.IgnoreResultCallback;
import app.config.DelayConfig;
import app.config.DeviceUtils;
import app.config.MomentTaskQueue;
import app.moments.id.WeChatMomentsIdLoader;
import app.moments.id.WeWorkMomentsIdLoader;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * What the flows other than MomentDeleteAction share: the task (momentContent), its start (reset),
 * the target app's window events (onWindow) and its end (finishTask: result reported, status to the
 * main screen, next task), plus the steps several of them take in WeChat or WeCom.
 */
public abstract class MomentFlow extends BaseAccessibilityOperator implements AccessibilityListener {
    public static final String WECHAT = "com.tencent.mm";
    public static final String WECOM = "com.tencent.wework";
    static final String LAUNCHER = "com.tencent.mm.ui.LauncherUI";
    static final String TIMELINE = "com.tencent.mm.plugin.sns.ui.SnsTimeLineUI";
    static final String PROFILE = "com.tencent.mm.plugin.profile.ui.ContactInfoUI";
    static final String ALBUM = "com.tencent.mm.plugin.sns.ui.SnsUserUI";
    static final String DETAIL = "com.tencent.mm.plugin.sns.ui.SnsCommentDetailUI";
    static final String PICKER = "com.tencent.mm.plugin.gallery.ui.AlbumPreviewUI";
    static final String EDITOR = "com.tencent.mm.plugin.sns.ui.SnsUploadUI";
    static final String W_LAUNCHER = "com.tencent.wework.launch.WwMainActivity";
    static final String W_MOMENTS = "com.tencent.wework.customerservice.moments.MomentsListActivity";
    static final String W_DETAIL = "com.tencent.wework.customerservice.moments.MomentsDetailActivity";
    static final String W_CONFIRM = "com.tencent.wework.common.views.ConfirmDialog";
    static final String W_EDITOR = "com.tencent.wework.customerservice.moments.MomentsPublishActivity";
    static final String W_PICKER = "com.tencent.wework.common.controller.PhotoPickerActivity";

    /** The task; null once it has ended. */
    public MomentContent momentContent;
    public boolean stopped;
    /** Version code of the target app. */
    public int appVersion;
    public final String app;
    private boolean launched;

    protected MomentFlow(AccessibilityService service, MomentContent content, String app) {
        super(service);
        this.momentContent = content;
        this.app = app;
        momentsIds = WECOM.equals(app) ? new WeWorkMomentsIdLoader().loadMmIdList(service) : new WeChatMomentsIdLoader().loadMmIdList(service);
    }

    /** The next step for the target app's window of that class. */
    protected abstract void onWindow(String className);

    @Override
    public void stopTask() {
        stopped = true;
    }

    @Override
    public void reset() {
        appVersion = DeviceUtils.getAppVersionCode(app);
        classNames.clear();
        stopped = false;
        startSession(momentContent == null ? null : momentContent.getTaskId());
        if (momentContent != null) logJson(GsonUtils.toJson(momentContent));
        startTimeoutWatch();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getClassName() == null) return;
        String className = event.getClassName().toString();
        recordClassName(className);
        logClass(className);
        if (!stopped && momentContent != null) onWindow(className);
    }

    @Override
    public void onAccessibilityEventChanged(AccessibilityEvent event) {
    }

    /** A send task's status; failTag is the window it failed on ("" before any window). */
    protected void report(String taskId, String code, String msg) {
        reportSendResult(taskId, code, msg, "0".equals(code) || classNames.isEmpty() ? "" : CollectionsKt.last(classNames));
    }

    /** Ends the task once: result reported, status to the main screen, then the next task. */
    @Override
    public void finishTask(String code, String msg) {
        MomentContent content = momentContent;
        if (content == null) return;
        momentContent = null;
        logError(msg);
        MomentTaskQueue queue = MomentTaskQueue.SingletonHolder.INSTANCE;
        queue.count = 0;
        if (content.getTaskId() != null) {
            report(content.getTaskId(), code, msg);
            queue.paused = true;
        }
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(accessibilityService.getApplicationContext());
        lbm.sendBroadcast(new Intent("com.syrozo.autosend.MainActivity.ACTION_SEND_STATUS")
                .putExtra("data_socket_msg", new SocketStatusMsg(System.currentTimeMillis(), msg)));
        if ("0".equals(code)) {
            cancelTimeOutScope();
        } else {
            lbm.sendBroadcast(new Intent(AutoSendService.ACTION_RESET_OPEN_MORE));
        }
        handler.postDelayed(new LaunchGhostActivityTask(this), 2000L);
        handler.postDelayed(ResetFlagTask.INSTANCE, 3000L);
    }

    /** The time of the app's "end" step (2000 ms without one). */
    protected long endDelay() {
        List<DelayContent> steps = WECOM.equals(app) ? DelayConfig.InstanceHolder.INSTANCE.getWmDelayList() : DelayConfig.InstanceHolder.INSTANCE.getDelayList();
        if (steps != null) {
            for (DelayContent step : steps) {
                if ("end".equals(step.getStep())) return step.getTime();
            }
        }
        return 2000L;
    }

    /** A step whose result is only logged. */
    protected Function1<Boolean, Unit> logged(String step) {
        return ok -> {
            logError(step + "：" + ok);
            return Unit.INSTANCE;
        };
    }

    /** A step's result: then runs on success; on failure the task ends with msg. */
    protected Function1<Boolean, Unit> orFail(String msg, Function0<Unit> then) {
        return ok -> {
            if (ok) then.invoke();
            else finishTask("2001", msg);
            return Unit.INSTANCE;
        };
    }

    // ---- WeChat ----

    /** Launcher (once): Discover, then 朋友圈. */
    protected void openTimeline() {
        if (launched) return;
        launched = true;
        clickMmId(findMmIdByName("main_find/image_view"), false, false, new DiscoverClickCallback(this));
    }

    /** Timeline: the camera's menu, then the gallery picker. */
    protected void openPicker() {
        clickMmId(findMmIdByName("sns_camera/image_view"), false, true, orFail("找不到拍照分享按钮，任务执行结束。",
                () -> { clickByText("从相册选择", 2000L, true, 0, orFail("找不到“从相册选择”，任务执行结束。", () -> Unit.INSTANCE)); return Unit.INSTANCE; }));
    }

    /** Timeline: the avatar opens the profile, whose 朋友圈 entry (openAlbumEntry) opens the own album. */
    protected void openProfile() {
        clickMmId(findMmIdByName("line_avatar/image_view"), false, true, logged("点击头像"));
    }

    protected void openAlbumEntry() {
        clickMmId(findMmIdByName("user_info_first/linear_layout"), false, true, logged("点击个人朋友圈"));
    }

    /** Album: opens the newest moment (the first row past the camera's); false when there is none. */
    protected boolean openNewest() {
        MmId item = findMmIdByName("moment_item/ll");
        MmId camera = findMmIdByName("moment_item_camera/view");
        List<AccessibilityNodeInfo> rows = item == null ? null : findNodesById(accessibilityService.getRootInActiveWindow(), item.getId());
        if (rows != null) {
            for (AccessibilityNodeInfo row : rows) {
                if (camera == null || findNodesById(row, camera.getId()).isEmpty()) {
                    clickNode(row, null, logged("打开朋友圈"));
                    return true;
                }
            }
        }
        return false;
    }

    /** Detail: types each text into the comment box and sends it, interval apart; then done. */
    protected void postComments(List<String> texts, int index, long interval, Function1<Boolean, Unit> sent, Function0<Unit> done) {
        if (index >= texts.size()) {
            done.invoke();
            return;
        }
        inputTextMmId(findMmIdByName("comment_edit/edit_text"), texts.get(index), ok -> {
            clickMmId(findMmIdByName("comment_send/button"), false, false, result -> {
                sent.invoke(result);
                delay(interval, () -> {
                    postComments(texts, index + 1, interval, sent, done);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    // ---- both apps ----

    /** Picker: ticks the newest count items (the first ones), then 完成. */
    protected void pickNewest(int index, int count) {
        MmId check = findMmIdByName("album_check/check_box");
        if (index >= count || check == null) {
            clickByText("完成", 2000L, false, 0, orFail("找不到“完成”，任务执行结束。", () -> Unit.INSTANCE));
            return;
        }
        delay(delayOf(check), () -> {
            clickById(check, 0L, null, index, false, ok -> {
                logError("选择第 " + (index + 1) + " 项：" + ok);
                pickNewest(index + 1, count);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /** Editor: types the caption (when there is one), then publishes. */
    protected void fillAndPublish(String editName) {
        String text = momentContent.getContent();
        if (text == null || text.isEmpty()) {
            delay(2000L, () -> {
                publish();
                return Unit.INSTANCE;
            });
            return;
        }
        inputTextMmId(findMmIdByName(editName), text, ok -> {
            logError("文案填充：" + ok);
            publish();
            return Unit.INSTANCE;
        });
    }

    /** Taps 发表, then published(). */
    protected void publish() {
        clickByText("发表", 2000L, true, 0, orFail("找不到“发表”，任务执行结束。", () -> {
            published();
            return Unit.INSTANCE;
        }));
    }

    /** After publishing: success, after the end step. */
    protected void published() {
        delay(endDelay(), () -> {
            finishTask("0", "朋友圈发送成功，任务执行结束。");
            return Unit.INSTANCE;
        });
    }

    // ---- WeCom ----

    /** Launcher (once): the 工作台 tab, then. */
    protected void openWorkbench(Function0<Unit> then) {
        if (launched) return;
        launched = true;
        clickMmId(findMmIdByName("main_workbench/text_view"), false, false, orFail("找不到“工作台”，任务执行结束。", then));
    }
}
