package app.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityNodeInfo;

import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.MmId;
import com.syrozo.autosend.bean.MmIdList;
import com.syrozo.autosend.bean.Space;

import java.util.ArrayList;
import java.util.List;

import app.autosend.presenter.UpdateStatusPresenter;
import app.config.ConfigStore;
import app.config.DeviceUtils;
import app.log.LogManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import space.contract.StatusReportView;

/**
 * Base of the automation flows: finds nodes of the target app's active window by view id or text
 * (walking the tree), clicks, types, scrolls, taps and presses back, each step after its delay on
 * the main looper's handler; logs the steps and reports the task's result.
 */
public abstract class BaseAccessibilityOperator implements StatusReportView {
    public final AccessibilityService accessibilityService;
    /** The target app's view ids for its installed version. */
    public MmIdList momentsIds;
    /** Class names of the windows seen, oldest first. */
    public final List<String> classNames = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = () -> finishTask("2001", "任务执行超时，结束任务。");

    public BaseAccessibilityOperator(AccessibilityService accessibilityService) {
        this.accessibilityService = accessibilityService;
    }

    /** Stops the flow. */
    public abstract void stopTask();

    /** Prepares the flow for its task. */
    public abstract void reset();

    /** Ends the task with its result code and message. */
    public abstract void finishTask(String code, String msg);

    // ---- look-ups ----

    /** The nodes under root (root included) whose view id is viewId; null without root. */
    public List<AccessibilityNodeInfo> findNodesById(AccessibilityNodeInfo root, String viewId) {
        if (root == null) {
            return null;
        }
        List<AccessibilityNodeInfo> out = new ArrayList<>();
        collect(root, viewId, null, false, out);
        return out;
    }

    /** The nodes under root whose text or description holds text (equals it when exact). */
    public List<AccessibilityNodeInfo> findNodesByText(AccessibilityNodeInfo root, String text, boolean exact) {
        List<AccessibilityNodeInfo> out = new ArrayList<>();
        if (root != null && text != null) {
            collect(root, null, text, exact, out);
        }
        return out;
    }

    private void collect(AccessibilityNodeInfo node, String viewId, String text, boolean exact, List<AccessibilityNodeInfo> out) {
        if (viewId != null ? viewId.equals(node.getViewIdResourceName())
                : matches(node.getText(), text, exact) || matches(node.getContentDescription(), text, exact)) {
            out.add(node);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) {
                collect(child, viewId, text, exact, out);
            }
        }
    }

    private static boolean matches(CharSequence value, String text, boolean exact) {
        return value != null && (exact ? value.toString().equals(text) : value.toString().contains(text));
    }

    /** The mmId of that name in the id table, or null. */
    public MmId findMmIdByName(String name) {
        if (momentsIds != null && momentsIds.getMoments_ids() != null) {
            for (MmId mmId : momentsIds.getMoments_ids()) {
                if (mmId.getName().equals(name)) {
                    return mmId;
                }
            }
        }
        logError("id 表中没有：" + name);
        return null;
    }

    public String getNodeText(AccessibilityNodeInfo node) {
        return node == null || node.getText() == null ? null : node.getText().toString();
    }

    public boolean isIndexInRange(int size, int index) {
        return index >= 0 && index < size;
    }

    /** Gestures (taps at a point) need Android 7. */
    public boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static long delayOf(MmId mmId) {
        return mmId.getDelay() == null ? 2000L : mmId.getDelay();
    }

    // ---- actions ----

    /**
     * Clicks the mmId's node (its child-th match); delayed waits the mmId's delay first, retry looks
     * once more after it when the node is missing. A node that takes no click is tapped at its centre.
     */
    public void clickMmId(MmId mmId, boolean retry, boolean delayed, Function1<? super Boolean, Unit> block) {
        if (mmId == null) {
            logError("clickMmId#id 为空。");
            block.invoke(false);
            return;
        }
        if (delayed) {
            delay(delayOf(mmId), new ClickWithDelayTask(this, mmId, retry, block));
            return;
        }
        AccessibilityNodeInfo root = accessibilityService.getRootInActiveWindow();
        List<AccessibilityNodeInfo> nodes = findNodesById(root, mmId.getId());
        if (nodes != null && isIndexInRange(nodes.size(), mmId.getChild())) {
            if (performClick(nodes.get(mmId.getChild()), null)) {
                block.invoke(true);
            } else if (isNougatOrLater()) {
                new ClickNodeBoundsTask(this, root, mmId, block).invoke();
            } else {
                block.invoke(false);
            }
        } else if (retry) {
            delay(delayOf(mmId), new ClickWithRetryTask(this, mmId, false, block));
        } else {
            logWithClass(mmId.getName(), "clickMmId#找不到此节点：" + mmId.getId());
            block.invoke(false);
        }
    }

    /** clickMmId with retry and delayed defaulted (true) where the mask's bits 2 and 4 say. */
    public static void clickMmId$default(BaseAccessibilityOperator op, MmId mmId, boolean retry, boolean delayed, Function1<? super Boolean, Unit> block, int mask, Object unused) {
        op.clickMmId(mmId, (mask & 2) != 0 || retry, (mask & 4) != 0 || delayed, block);
    }

    /**
     * Clicks the index-th node with the mmId's id whose text holds text (any text when null); when
     * none shows, looks once more after timeout.
     */
    public void clickById(MmId mmId, long timeout, String text, int index, boolean exact, Function1<? super Boolean, Unit> block) {
        List<AccessibilityNodeInfo> nodes = new ArrayList<>();
        List<AccessibilityNodeInfo> byId = findNodesById(accessibilityService.getRootInActiveWindow(), mmId.getId());
        if (byId != null) {
            for (AccessibilityNodeInfo node : byId) {
                if (text == null || matches(node.getText(), text, exact)) {
                    nodes.add(node);
                }
            }
        }
        if (isIndexInRange(nodes.size(), index)) {
            clickNode(nodes.get(index), null, block);
        } else if (timeout > 0) {
            delay(timeout, new ClickNodeTask(this, mmId, 0, text, index, block));
        } else {
            logWithClass(mmId.getName(), "clickById#找不到此节点：" + mmId.getId() + " " + text);
            block.invoke(false);
        }
    }

    /** Clicks the index-th node showing text; when none shows, looks once more after timeout. */
    public void clickByText(String text, long timeout, boolean exact, int index, Function1<? super Boolean, Unit> block) {
        List<AccessibilityNodeInfo> nodes = findNodesByText(accessibilityService.getRootInActiveWindow(), text, exact);
        if (isIndexInRange(nodes.size(), index)) {
            clickNode(nodes.get(index), null, block);
        } else if (timeout > 0) {
            delay(timeout, new ClickTextTask(this, text, 0, index, block));
        } else {
            logError("clickByText#找不到文字：" + text);
            block.invoke(false);
        }
    }

    /** clickByText with exact (false) and index (0) defaulted where the mask's bits 4 and 8 say. */
    public static void clickByText$default(BaseAccessibilityOperator op, String text, long timeout, boolean exact, int index, Function1<? super Boolean, Unit> block, int mask, Object unused) {
        op.clickByText(text, timeout, (mask & 4) == 0 && exact, (mask & 8) != 0 ? 0 : index, block);
    }

    /** Clicks the node, or its nearest clickable parent, with the action's arguments. */
    public void clickNode(AccessibilityNodeInfo node, Bundle arguments, Function1<? super Boolean, Unit> block) {
        block.invoke(performClick(node, arguments));
    }

    private boolean performClick(AccessibilityNodeInfo node, Bundle arguments) {
        AccessibilityNodeInfo target = node;
        while (target != null && !target.isClickable()) {
            target = target.getParent();
        }
        return (target == null ? node : target).performAction(AccessibilityNodeInfo.ACTION_CLICK, arguments);
    }

    /** Taps the point. */
    public void clickAt(int x, int y, Function1<? super Boolean, Unit> block) {
        Path path = new Path();
        path.moveTo(x, y);
        performGesture(path, 100L, block);
    }

    public static void clickAt$default(BaseAccessibilityOperator op, int x, int y, Function1<? super Boolean, Unit> block, int mask, Object unused) {
        op.clickAt(x, y, (mask & 4) != 0 ? IgnoreResultCallback.INSTANCE : block);
    }

    /** Taps the point after delay. */
    public void clickScreenCenter(int x, int y, long delay) {
        delay(delay, new TapPointTask(this, x, y));
    }

    /** clickScreenCenter where the mask's bits 1 and 2 put x and y at the screen's centre. */
    public static void clickScreenCenter$default(BaseAccessibilityOperator op, int x, int y, long delay, int mask, Object unused) {
        DisplayMetrics metrics = op.accessibilityService.getResources().getDisplayMetrics();
        op.clickScreenCenter((mask & 1) != 0 ? metrics.widthPixels / 2 : x, (mask & 2) != 0 ? metrics.heightPixels / 2 : y, delay);
    }

    /** Draws the path as a gesture; block gets whether it completed. */
    public void performGesture(Path path, long duration, Function1<? super Boolean, Unit> block) {
        if (!isNougatOrLater()) {
            block.invoke(false);
            return;
        }
        GestureDescription gesture = new GestureDescription.Builder()
                .addStroke(new GestureDescription.StrokeDescription(path, 0, duration)).build();
        boolean sent = accessibilityService.dispatchGesture(gesture, new AccessibilityService.GestureResultCallback() {
            @Override
            public void onCompleted(GestureDescription description) {
                block.invoke(true);
            }

            @Override
            public void onCancelled(GestureDescription description) {
                block.invoke(false);
            }
        }, handler);
        if (!sent) {
            logError("手势未能发出。");
            block.invoke(false);
        }
    }

    public static void performGesture$default(BaseAccessibilityOperator op, Path path, long duration, Function1<? super Boolean, Unit> block, int mask, Object unused) {
        op.performGesture(path, duration, (mask & 4) != 0 ? IgnoreResultCallback.INSTANCE : block);
    }

    /** Long-presses the mmId's node after its delay, by action or by a gesture at its centre. */
    public void longClickMmId(MmId mmId, boolean useGesture, Function1<? super Boolean, Unit> block) {
        delay(delayOf(mmId), new LongClickMmIdTask(this, mmId, block, useGesture));
    }

    /** Writes text into the mmId's node after its delay. */
    public void inputTextMmId(MmId mmId, String text, Function1<? super Boolean, Unit> block) {
        delay(delayOf(mmId), new InputTextNodeTask(this, mmId, text, block));
    }

    /** Sets the edit node's text. */
    public void setEditText(AccessibilityNodeInfo node, String text, Function1<? super Boolean, Unit> block) {
        Bundle arguments = new Bundle();
        arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
        block.invoke(node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments));
    }

    /** Scrolls the list node by the action, or swipes up the screen where that fails; then done. */
    public void scrollById(MmId list, int action, Function0<Unit> done) {
        List<AccessibilityNodeInfo> nodes = findNodesById(accessibilityService.getRootInActiveWindow(), list.getId());
        if (nodes != null && isIndexInRange(nodes.size(), list.getChild()) && nodes.get(list.getChild()).performAction(action)) {
            delay(delayOf(list), done);
            return;
        }
        logError("scrollById#列表无法滚动，改用滑动：" + list.getId());
        DisplayMetrics metrics = accessibilityService.getResources().getDisplayMetrics();
        delay(delayOf(list), new SwipeTask(metrics.widthPixels / 2, metrics.heightPixels * 3 / 4, metrics.heightPixels / 4, this, 800, done));
    }

    /** Presses back times times, interval apart, after delay; then block. */
    public void performBack(int times, long delay, long interval, Function0<Unit> block) {
        delay(delay, () -> {
            accessibilityService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
            if (times > 1) {
                performBack(times - 1, interval, interval, block);
            } else if (block != null) {
                block.invoke();
            }
            return Unit.INSTANCE;
        });
    }

    /** performBack with interval (1000 ms) and block (none) defaulted where the mask's bits 4 and 8 say. */
    public static void performBack$default(BaseAccessibilityOperator op, int times, long delay, long interval, Function0<Unit> block, int mask, Object unused) {
        op.performBack(times, delay, (mask & 4) != 0 ? 1000L : interval, (mask & 8) != 0 ? null : block);
    }

    /** Runs block after ms on the main looper. */
    public void delay(long ms, Function0<Unit> block) {
        handler.postDelayed(block::invoke, ms);
    }

    // ---- task ----

    /** Ends the task after the configured time (minutes) when the settings ask for it. */
    public void startTimeoutWatch() {
        cancelTimeOutScope();
        if (ConfigStore.isTaskTimeOut()) {
            handler.postDelayed(timeoutTask, ConfigStore.getSendTimeOut() * 60000L);
        }
    }

    public void cancelTimeOutScope() {
        handler.removeCallbacks(timeoutTask);
    }

    /** Reports a delete task's result to the backend. */
    public void reportUploadResult(String taskId, String code, String msg, String count) {
        new UpdateStatusPresenter(this).onUpdateDeleteStatus(taskId, DeviceUtils.getDeviceId(), code, msg, count);
    }

    /** Reports a send task's status to the backend; failTag says where it failed. */
    public void reportSendResult(String taskId, String code, String msg, String failTag) {
        new UpdateStatusPresenter(this).onUpdateStatus(taskId, DeviceUtils.getDeviceId(), code, msg, failTag);
    }

    @Override
    public void onDeleteResultReported(Base<Space> space) {
        logError("删除朋友圈状态已上传：" + space.msg);
    }

    @Override
    public void onDeleteResultError(Throwable e) {
        logError("删除朋友圈状态上传出错：" + e.getMessage());
    }

    @Override
    public void onTaskStatusReported(Base<Space> space) {
        logError("任务状态已上传：" + space.msg);
    }

    @Override
    public void onTaskStatusError(Throwable e) {
        logError("任务状态上传出错：" + e.getMessage());
    }

    // ---- log ----

    /** A step of the task, in the task's log. */
    public void logError(String msg) {
        LogManager.getInstance().log(msg);
    }

    public void logWithClass(String name, String msg) {
        logError(getClass().getSimpleName() + "[" + name + "] " + msg);
    }

    public void logClass(String className) {
        logError("页面：" + className);
    }

    public void recordClassName(String className) {
        classNames.add(className);
    }

    public void logJson(String json) {
        LogManager.getInstance().logDataEvent(json);
    }

    /** The task's log entries form one session. */
    public void startSession(String taskId) {
        LogManager.getInstance().startSession(taskId);
    }
}
