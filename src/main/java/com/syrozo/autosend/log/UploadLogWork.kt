/*
 * Runs as a WorkManager job that drains the ActionLog table one session at a time. It takes the
 * first stored row, loads every row that shares its session, posts them through DeviceApi and
 * deletes them once the server accepts them. The table is counted again after each pass, and the
 * loop ends only when it is empty, so rows added during the run are sent too.
 */
package com.syrozo.autosend.log

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.log.LogManager
import app.net.NetworkClient
import app.network.api.DeviceApi
import com.syrozo.autosend.bean.ActionLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.litepal.LitePal

class UploadLogWork(
    context: Context,
    workerParams: WorkerParameters
): CoroutineWorker(context, workerParams) {

    /**
     * Built on first use, so a run that finds no rows never creates the service.
     */
    private val api by lazy { NetworkClient.getInstance().retrofit.create(DeviceApi::class.java) }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        //执行上传日志的逻辑
        try {
            // Serves only as the stopping condition, since each pass handles one whole session,
            // whatever its size.
            var loopCount = LitePal.count(ActionLog::class.java)
            while (loopCount > 0) {
                val lastLog = LitePal.findFirst(ActionLog::class.java)
                val allThisSession = LitePal.where("session = ?", lastLog.session).find(ActionLog::class.java)
                if (!allThisSession.isNullOrEmpty()) {
                    val result = api.recordDebugLog(allThisSession)
                    if (result.isSuccess()) {
                        LogManager.d("本次上传成功，上传日志 Session：${lastLog.session}，数量：${allThisSession.size}。")
                        // Rows are deleted only after a successful upload. On error they stay, and
                        // this run ends; the next run sends the same session again.
                        allThisSession.forEach {
                            it.delete()
                        }
                    } else {
                        LogManager.getInstance().logNetworkEvent("上传日志错误(0) ：${result.msg}")
                        LogManager.e("上传日志错误 ：${result.msg}")
                        // One rejected batch ends the whole run as failure, and sessions already
                        // sent stay deleted.
                        return@withContext Result.failure()
                    }
                }
                // Waits 5 s between requests.
                delay(5000)
                loopCount = LitePal.count(ActionLog::class.java)
            }

            Result.success()
        } catch (e: Exception) {
            LogManager.getInstance().logNetworkEvent("上传日志错误(1)：${e.message}")
            LogManager.e("上传日志错误(1)：${e.message}")
            Result.failure()
        }
    }
}
