package com.syrozo.autosend

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.autosend.adapter.LogErrorAdapter
import app.autosend.adapter.LogScrollAdapter
import app.autosend.adapter.LogScrollEmptyAdapter
import app.autosend.viewmodel.MainDataErrorForward
import app.autosend.viewmodel.MainDataRoutine
import app.autosend.viewmodel.MainViewModel
import app.autosend.viewmodel.MainDataSuccess
import app.autosend.viewmodel.UploadLogJob
import app.config.ConfigStore
import app.config.DeviceUtils
import app.config.MomentSender
import app.config.MomentTaskQueue
import app.log.LogManager
import app.main.handlers.AppDetailsClickListener
import app.main.handlers.ClearLogClickListener
import app.main.handlers.ConfigObserver
import app.main.handlers.CopyDeviceIdListener
import app.main.handlers.CopyWechatPidListener
import app.main.handlers.CopyWecomPidListener
import app.main.handlers.DeviceInfoObserver
import app.main.handlers.EditDeviceNameListener
import app.main.handlers.SettingsResultCallback
import app.main.handlers.ExpandToggleClickListener
import app.main.handlers.OpenAccessibilityListener
import app.main.handlers.OpenBrowserClickListener
import app.main.handlers.OpenSettingsClickListener
import app.main.handlers.OpenVersionListener
import app.main.handlers.UploadLogAction
import app.main.handlers.MainDataRefreshClickListener
import app.main.handlers.VideoDownloadReporter
import app.main.handlers.ImageDownloadReporter
import app.main.handlers.CheckUpdateClickListener
import app.main.handlers.StatusFlagObserver
import app.main.handlers.UpdateStatusObserver
import app.main.handlers.UploadStateObserver
import app.net.NetworkClient
import app.socket.ReceiveCallback
import app.socket.SocketThread
import app.socket.WebSocketManager
import app.ui.binding2.DetailScreenBinding
import app.util.ActionChecker
import app.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.syrozo.autosend.base.BaseVmVbActivity
import com.syrozo.autosend.bean.LogError
import com.syrozo.autosend.bean.LogScroll
import com.syrozo.autosend.bean.LogScrollEmpty
import com.syrozo.autosend.bean.SendMomentData
import com.syrozo.autosend.bean.SendStatus
import com.syrozo.autosend.bean.SocketStatusMsg
import com.syrozo.autosend.pop.DeviceCheckPopup
import com.syrozo.autosend.service.AutoSendService
import com.syrozo.autosend.ui.LoginActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The screen the app lives on after login: the device's data, the shortcuts, the task log and
 * the update check. It holds the socket to the backend (SocketThread) while it lives and takes
 * the socket's messages as its ReceiveCallback.
 */
class MainActivity : BaseVmVbActivity<MainViewModel, DetailScreenBinding>(), ReceiveCallback {

    /** The task log's rows: LogScroll, LogError, or one LogScrollEmpty when there is none. */
    @JvmField
    val logList = ArrayList<Any>()

    @JvmField
    val logAdapter = MultiTypeAdapter(logList)

    lateinit var socketThread: SocketThread

    /** The nicknames shown, handed to the settings screen. */
    @JvmField
    var wechatNickname: String? = null

    @JvmField
    var wecomNickname: String? = null

    @JvmField
    var expanded = false

    /** True for the check at start, which only marks a new version; false after the footer's tap. */
    @JvmField
    var manualCheck = true

    @JvmField
    var statusFlag = false

    /** The task the automation runs (null between tasks); an error row keeps it for its retry. */
    @JvmField
    var currentTask: SendMomentData? = null

    @JvmField
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), SettingsResultCallback(this) as ActivityResultCallback<ActivityResult>
    )

    /**
     * The socket's state lines and the device's online state for the backend; its text frames
     * come through ReceiveCallback.onMessage.
     */
    @JvmField
    val socketListener = object : WebSocketManager.SocketListener {
        override fun onConnected() = mViewModel.modifyDeviceStatus(DeviceUtils.getDeviceId(), "1")
        override fun onDisconnected() = mViewModel.modifyDeviceStatus(DeviceUtils.getDeviceId(), "0")
        override fun onReconnect() {}
        override fun onMessage(text: String) {}
        override fun onStatus(status: SendStatus) {}
        override fun onSocketStatus(msg: SocketStatusMsg, isError: Boolean) = addLogMsg(msg, isError)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ACTION_SEND_STATUS) {
                // A task's end (or its interruption): none runs now.
                intent.getParcelableExtra<SocketStatusMsg>("data_socket_msg")?.let { addLogMsg(it, false) }
                currentTask = null
            } else if (intent.action == ACTION_SEND_TASK) {
                sendTask()
            } else {
                // Another server: a socket to it and its data.
                socketThread.disconnect()
                startSocket()
                initData()
            }
        }
    }

    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    @Suppress("UNCHECKED_CAST")
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.priceText.text = DeviceUtils.getDeviceId()
        logList.add(LogScrollEmpty())
        logAdapter.register(LogScroll::class.java, LogScrollAdapter() as ItemViewBinder<LogScroll, *>)
        logAdapter.register(LogScrollEmpty::class.java, LogScrollEmptyAdapter() as ItemViewBinder<LogScrollEmpty, *>)
        logAdapter.register(LogError::class.java, LogErrorAdapter(UploadLogAction(this) as () -> Unit) { retry(it) }
                as ItemViewBinder<LogError, *>)
        mBinding.itemList.adapter = logAdapter

        mBinding.badgeIcon.setOnClickListener(MainDataRefreshClickListener(this))
        mBinding.refreshLayout.setOnRefreshListener { refresh() }
        mBinding.noteText.setOnClickListener(CopyDeviceIdListener(this))
        mBinding.bottomLayout.setOnClickListener(EditDeviceNameListener(this))
        mBinding.infoLayout.setOnClickListener(ExpandToggleClickListener(this))
        mBinding.statusFooter.setOnClickListener(CopyWechatPidListener(this))
        mBinding.actionText.setOnClickListener(CopyWecomPidListener(this))
        mBinding.infoTitle.setOnClickListener(OpenAccessibilityListener(this))
        mBinding.infoNote.setOnClickListener(AppDetailsClickListener(this))
        mBinding.infoAction.setOnClickListener(OpenBrowserClickListener(this))
        mBinding.actionSubtext.setOnClickListener(OpenSettingsClickListener(this))
        mBinding.labelThree.setOnClickListener(OpenVersionListener(this))
        mBinding.badgeText.setOnClickListener(ClearLogClickListener(this))
        mBinding.footerLayout.setOnClickListener(CheckUpdateClickListener(this))

        startSocket()
        val filter = IntentFilter(ACTION_NEW_ENVI)
        filter.addAction(ACTION_SEND_STATUS)
        filter.addAction(ACTION_SEND_TASK)
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
        // Until "don't show again" is ticked in it.
        if (ConfigStore.store?.decodeBool("status_show_multi_popup", false) != true) {
            DeviceCheckPopup(this).show()
        }
    }

    override fun registerObserver(savedInstanceState: Bundle?) {
        mViewModel.mainDataLiveData.observe(this, DeviceInfoObserver(this))
        mViewModel.updateLiveData.observe(this, UpdateStatusObserver(this))
        mViewModel.deviceConfigLiveData.observe(this, ConfigObserver(this))
        mViewModel.deviceStatusLiveData.observe(this, StatusFlagObserver(this))
        mViewModel.uploadState.observe(this, UploadStateObserver(this))
    }

    /** Device data, cloud config and the automatic update check. */
    override fun initData() {
        loadMainData()
        mViewModel.getAppCloudConfig(DeviceUtils.getDeviceId())
        manualCheck = true
        mViewModel.checkVersion()
    }

    private fun loadMainData() {
        AppUtils.launchWithLoading(mViewModel, {
            MainDataRoutine(mViewModel, DeviceUtils.getDeviceId(),
                DeviceUtils.getVersionName("com.tencent.mm"), DeviceUtils.getVersionName("com.tencent.wework"))()
        }, MainDataSuccess(mViewModel), MainDataErrorForward(mViewModel))
    }

    /** Pull to refresh and the title's refresh icon. */
    fun refresh() {
        mBinding.refreshLayout.isRefreshing = true
        loadMainData()
    }

    /** Uploads the stored logs (the error row's upload); UploadStateObserver shows the state. */
    fun refreshState() {
        AppUtils.launchWithLoading(mViewModel, { UploadLogJob(mViewModel)() }, {})
    }

    /** Logs out (settings' result 1375, or a device the backend has not joined). */
    fun reloadData() {
        ConfigStore.store?.encode("LOGIN_STATUS", false)
        ConfigStore.store?.encode("APPKEY", null as String?)
        NetworkClient.getInstance().config.appKey = null
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /** The full Taobao nick and PID are shown only with the login key the server gave. */
    fun isAuthenticated(): Boolean = !NetworkClient.getInstance().config.appKey.isNullOrEmpty()

    /** Adds a line to the task log; an error line offers retry and log upload. */
    fun addLogMsg(msg: SocketStatusMsg, isError: Boolean) {
        val text = timeFormat.format(Date(msg.time)) + "  " + msg.msg
        if (logList.firstOrNull() is LogScrollEmpty) {
            logList.clear()
        }
        logList.add(if (isError) LogError(text, currentTask) else LogScroll(text))
        logAdapter.notifyDataSetChanged()
        mBinding.itemList.scrollToPosition(logList.size - 1)
    }

    /** Queues the failed task again and asks for the next task. */
    private fun retry(task: SendMomentData?) {
        if (task == null) return
        MomentTaskQueue.SingletonHolder.INSTANCE.queue.add(task)
        ActionChecker.sendAction(ACTION_SEND_TASK, LocalBroadcastManager.getInstance(this))
    }

    /**
     * The socket is built on its thread, awaited so that it is ready when the main data comes;
     * DeviceInfoObserver connects it once the device has joined.
     */
    private fun startSocket() {
        socketThread = SocketThread(this, this, socketListener)
        socketThread.start()
        socketThread.join()
    }

    override fun onOpen() {}

    override fun onClosing() {}

    override fun onError() {}

    override fun onHeartbeat() {}

    /** A task from the server (SendMomentData JSON) is queued and handed on when none runs; other text is logged. */
    override fun onMessage(str: String) {
        val task = runCatching { GsonUtils.fromJson(str, SendMomentData::class.java) }.getOrNull()
        if (task?.task_id == null) {
            addLogMsg(SocketStatusMsg(System.currentTimeMillis(), str), false)
            return
        }
        task.receivedTime = System.currentTimeMillis()
        MomentTaskQueue.SingletonHolder.INSTANCE.queue.add(task)
        LogManager.getInstance().logEvent("收到任务：$str")
        addLogMsg(SocketStatusMsg(System.currentTimeMillis(), "收到任务：" + task.task_id), false)
        sendTask()
    }

    /**
     * Hands the next queued task to the accessibility service when none runs; its video or images
     * are saved to the gallery first (reported through VideoDownloadReporter / ImageDownloadReporter).
     */
    fun sendTask() {
        val task = MomentTaskQueue.SingletonHolder.INSTANCE.next() ?: return
        currentTask = task
        addLogMsg(SocketStatusMsg(System.currentTimeMillis(), "开始执行任务：" + task.task_id), false)
        val ready: (Boolean) -> Unit = { if (it) runTask(task) else endTask() }
        val images = task.images
        when {
            !task.video.isNullOrEmpty() -> MomentSender().downloadVideo(this, task.video, VideoDownloadReporter(this, task), ready)
            !images.isNullOrEmpty() -> MomentSender().downloadImages(this, images, ArrayList(), true,
                MomentSender.CallbackWrapper(ImageDownloadReporter(this, task), images.size, ready))
            else -> runTask(task)
        }
    }

    /** The task to the service, which reports its end and asks for the next (GhostActivity). */
    private fun runTask(task: SendMomentData) {
        val intent = Intent(AutoSendService.ACTION_RUN_TASK).putExtra(AutoSendService.EXTRA_TASK, task)
        if (!LocalBroadcastManager.getInstance(this).sendBroadcast(intent)) {
            ImageDownloadReporter(this, task).onFailure("无障碍服务未开启，任务执行失败。")
            endTask()
        }
    }

    /** A task that did not reach the service: the queue moves on. */
    private fun endTask() {
        currentTask = null
        MomentTaskQueue.SingletonHolder.INSTANCE.busy = false
        sendTask()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        socketThread.disconnect()
        super.onDestroy()
    }

    companion object {
        const val ACTION_NEW_ENVI = "com.syrozo.autosend.MainActivity.ACTION_NEW_ENVI"
        const val ACTION_SEND_STATUS = "com.syrozo.autosend.MainActivity.ACTION_SEND_STATUS"
        const val ACTION_SEND_TASK = "com.syrozo.autosend.MainActivity.ACTION_SEND_TASK"

        /** Read by the handlers; holds nothing. */
        const val classInit = 0

        @JvmStatic
        fun bindingOf(activity: MainActivity): DetailScreenBinding = activity.mBinding

        /** addLogMsg with isError left at its default (false) when bit 2 of mask is set. */
        @JvmStatic
        fun addLogMsgDefault(activity: MainActivity, msg: SocketStatusMsg, isError: Boolean, mask: Int) =
            activity.addLogMsg(msg, mask and 2 == 0 && isError)

        /** Reports a task's state to the server over the socket. */
        @JvmStatic
        fun reportSendStatus(activity: MainActivity, status: SendStatus) {
            activity.socketThread.socket?.notifyStatus(status)
        }
    }
}
