package com.syrozo.autosend.service

import android.accessibilityservice.AccessibilityService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.accessibility.AccessibilityListener
import app.accessibility.BaseAccessibilityOperator
import app.autosend.jobs.UploadCoroutine
import app.autosend.moment.MomentCommentTask
import app.autosend.moment.MomentDeleteAction
import app.autosend.moment.MomentFlow
import app.autosend.moment.MomentForwardTask
import app.autosend.moment.MomentsSendFlow
import app.autosend.moment.ResetFlagTask
import app.autosend.moment.SendMomentAction
import app.autosend.moment.SendVideoMomentAction
import app.autosend.moment.WecomMomentCleaner
import app.autosend.moment.WecomMomentsTask
import app.log.LogManager
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.autosend.bean.MomentContent
import com.syrozo.autosend.bean.ScreenNode
import com.syrozo.autosend.bean.SendMomentData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The accessibility service: runs the task it is handed (local broadcast ACTION_RUN_TASK with the
 * SendMomentData in EXTRA_TASK) in the target app through the flow its fields ask for, and passes
 * the app's window events to that flow. Also stops itself, uploads the screen's node tree and drops
 * the running flow on the local broadcasts of its other actions; a change of the step delays reaches
 * the running delete flow.
 */
class AutoSendService : AccessibilityService() {

    private val scope = MainScope()

    /** The flow of the task being run. */
    var running: BaseAccessibilityOperator? = null
        private set

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_RUN_TASK -> intent.getParcelableExtra<SendMomentData>(EXTRA_TASK)?.let { startTask(it) }
                ACTION_STOP_SELF -> stop()
                ACTION_CAPTURE_SCREEN -> captureScreen()
                ACTION_RESET_OPEN_MORE -> dropRunning()
                ACTION_DELAY_CHANGED -> (running as? MomentDeleteAction)?.refreshVersion()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter()
        listOf(ACTION_RUN_TASK, ACTION_STOP_SELF, ACTION_CAPTURE_SCREEN, ACTION_RESET_OPEN_MORE, ACTION_DELAY_CHANGED).forEach { filter.addAction(it) }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        val flow = running as? AccessibilityListener ?: return
        when (event.eventType) {
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED -> flow.onAccessibilityEvent(event)
            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED -> flow.onAccessibilityEventChanged(event)
        }
    }

    override fun onInterrupt() {}

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        running?.stopTask()
        scope.cancel()
        super.onDestroy()
    }

    /** Picks the flow for the task (one line a kind) and opens its app. */
    private fun startTask(task: SendMomentData) {
        val content = MomentContent(task.task_id, task.material_type, task.copywriter, task.comments, task.visible_exclude,
            task.visible_just, task.visible_type, task.forward_to, task.channel_description, task.channel_comment,
            task.master_wechat_id, null, task.match_mode, task.keywords, task.last_number, task.start_at, task.end_at,
            task.clocking_corp, task.link, task.launch_app)
        // The kind of task by its fields, the app by launch_app (the app it runs in): WeCom when it
        // names WeCom's package, else WeChat. The images were saved to the gallery beforehand.
        val wecom = task.launch_app == MomentFlow.WECOM
        val images = task.images?.size ?: 0
        val (flow, app) = when {
            content.match_mode != null && wecom -> WecomMomentCleaner(this, content) to MomentFlow.WECOM
            content.match_mode != null -> MomentDeleteAction(this).also { it.content = content } to WECHAT
            wecom -> WecomMomentsTask(this, content, images) to MomentFlow.WECOM
            !task.link.isNullOrEmpty() -> MomentForwardTask(this, content) to WECHAT
            !task.video.isNullOrEmpty() -> SendVideoMomentAction(this, content) to WECHAT
            images > 0 -> SendMomentAction(this, content, images) to WECHAT
            !task.copywriter.isNullOrEmpty() -> MomentsSendFlow(this, content) to WECHAT
            !task.comments.isNullOrEmpty() -> MomentCommentTask(this, content) to WECHAT
            else -> {
                LogManager.getInstance().logWarning("没有可执行此任务的流程：" + GsonUtils.toJson(task))
                // Nothing runs it: the queue is free for the next task at once.
                ResetFlagTask.INSTANCE.run()
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("com.syrozo.autosend.MainActivity.ACTION_SEND_TASK"))
                return
            }
        }
        running?.stopTask()
        running = flow
        flow.reset()
        val launch = packageManager.getLaunchIntentForPackage(app)
        if (launch == null) {
            flow.finishTask("2001", "未安装 $app，任务执行结束。")
        } else {
            startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    /** A task ended with a failure code: its flow is no longer run. */
    private fun dropRunning() {
        running?.cancelTimeOutScope()
        running = null
    }

    private fun stop() {
        running?.stopTask()
        running = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) disableSelf() else stopSelf()
    }

    /** Uploads the active window's node tree to the backend's debug log. */
    private fun captureScreen() {
        val root = rootInActiveWindow ?: return
        val json = GsonUtils.toJson(screenNode(root, 0))
        scope.launch {
            runCatching { UploadCoroutine(json, this@AutoSendService).execute() }
                .onFailure { LogManager.getInstance().logWarning("截取页面上传失败：" + it.message) }
        }
    }

    private fun screenNode(node: AccessibilityNodeInfo, index: Int): ScreenNode {
        val bounds = Rect().also { node.getBoundsInScreen(it) }
        val screenNode = ScreenNode(node.childCount, index, node.text?.toString(), node.viewIdResourceName, node.className?.toString(),
            node.packageName?.toString(), node.contentDescription?.toString(), node.isClickable, bounds.toShortString())
        for (i in 0 until node.childCount) {
            node.getChild(i)?.let { screenNode.nodes.add(screenNode(it, i)) }
        }
        return screenNode
    }

    companion object {
        const val ACTION_RUN_TASK = "com.syrozo.autosend.AutoSendService.ACTION_RUN_TASK"
        const val EXTRA_TASK = "data_send_moment"
        const val ACTION_STOP_SELF = "com.syrozo.autosend.AutoSendService.ACTION_STOP_SELF"
        const val ACTION_CAPTURE_SCREEN = "com.syrozo.autosend.AutoSendService.ACTION_CAPTURE_SCREEN"
        const val ACTION_RESET_OPEN_MORE = "com.syrozo.autosend.AutoSendService.ACTION_RESET_OPEN_MORE"
        private const val WECHAT = "com.tencent.mm"
        /** Sent when the step delays changed: the running flow reloads its id table with them. */
        private const val ACTION_DELAY_CHANGED = "com.syrozo.autosend.ui.DelayActivity.ACTION_DELAY_CHANGED"
    }
}
