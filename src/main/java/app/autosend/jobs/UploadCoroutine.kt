/*
 * Uploads one debug log entry and shows the result as a toast on the main thread. The entry is
 * built from the content string and the current log session. execute sends it as a one-element
 * list through the device API, then picks the success or failure action by the response code. Only
 * the toasts switch to Main, while the request is made in the caller's coroutine context.
 */
package app.autosend.jobs

import app.log.LogManager
import app.net.NetworkClient
import app.network.api.DeviceApi
import app.util.AppUtils
import com.syrozo.autosend.bean.ActionLog
import com.syrozo.autosend.service.AutoSendService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 上传日志的协程辅助类
 */
class UploadCoroutine(
    private val content: String,
    private val service: AutoSendService
) {
    suspend fun execute() {
        // 创建日志对象
        val logManager = LogManager.getInstance()
        val actionLog = ActionLog(
            session = logManager.session,
            type = ActionLog.TYPE_CAPTURE_SCREEN,
            msg = content
        )

        // 网络请求
        val deviceApi = NetworkClient.getInstance().retrofit.create(DeviceApi::class.java)
        // An exception thrown by this request is not caught here, so it reaches the caller and no
        // toast is shown.
        val baseBean = deviceApi.recordDebugLog(listOf(actionLog))

        // 在主线程中处理结果
        if (baseBean.code == 200) {
            withContext(Dispatchers.Main) {
                UploadSuccessAction(service).execute()
            }
        } else {
            withContext(Dispatchers.Main) {
                UploadFailureAction(service, baseBean).execute()
            }
        }
    }
    
    /**
     * 上传成功的动作类
     */
    private class UploadSuccessAction(private val service: AutoSendService) {
        fun execute() {
            AppUtils.showToast(service, "日志上传成功")
        }
    }
    
    /**
     * 上传失败的动作类
     */
    private class UploadFailureAction(
        private val service: AutoSendService,
        private val baseBean: com.syrozo.autosend.bean.Base<com.syrozo.autosend.bean.Space>

    ) {
        fun execute() {
            AppUtils.showToast(service, "日志上传失败：" + baseBean.msg)
        }
    }
}
