/*
 * Drains the locally stored ActionLog table to the server one session at a time. Each pass uploads
 * every log that shares the first row's session. It deletes those logs on success and keeps them
 * on failure, so the same session is picked up again on the next pass. loadingState is set false
 * before the loop and true after it.
 */
package app.autosend.viewmodel

import app.log.LogManager
import com.syrozo.autosend.bean.ActionLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import org.litepal.LitePal

internal class UploadLogRoutine(private val owner: LogViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.loadingState.setValue(false)
        while (true) {
            // The loop stops only once no ActionLog rows remain.
            if (LitePal.count(ActionLog::class.java) <= 0) {
                break
            }
            val firstLog = LitePal.findFirst(ActionLog::class.java)
            val list = LitePal.where("session = ?", firstLog.session)
                .find(ActionLog::class.java)
            if (list == null || list.isEmpty()) {
                // 该会话没有日志，跳过上传
            } else {
                // A session's logs go in one request: three rows sharing a session become a single
                // recordDebugLog call with a three-item list.
                val base = owner.logApi.value.recordDebugLog(list)
                if (base.isSuccess) {
                    val session = firstLog.session
                    val size = list.size
                    for (item in list) {
                        item.delete()
                    }
                } else {
                    LogManager.getInstance().logEvent(
                        "上传日志错误(0) ：" + base.msg
                    )
                    val msg = "上传日志错误 ：" + base.msg
                }
            }
            // Suspends five seconds between batches without blocking the thread, which also spaces
            // out retries after a failed upload.
            delay(5000L)
        }
        owner.loadingState.setValue(true)
    }
}
