/*
 * Runs as a WorkManager job on the IO dispatcher that removes ActionLog rows older than four hours
 * and logs how many were removed.
 */
package com.syrozo.autosend.log

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.log.LogManager
import com.syrozo.autosend.bean.ActionLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.LitePal

class DeleteLogWork(
    context: Context,
    workerParams: WorkerParameters
): CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            //删除 4 小时前的日志
            LogManager.d("-------开始删除日志------")
            // 14400000 ms is 4 × 3600 × 1000. The cutoff is bound to the placeholder as a string,
            // so with now = 20000000, rows whose time is below 5600000 are deleted.
            val deleteCount = LitePal.deleteAll(
                ActionLog::class.java, "time < ?", (System.currentTimeMillis() - 14400000L).toString()
            )
            LogManager.d("删除结果：$deleteCount 条。")
            Result.success()
        } catch (e: Exception) {
            LogManager.getInstance().logDataEvent("定时删除日志失败:${e.message}")
            LogManager.e("定时删除日志失败:${e.message}")
            Result.failure()
        }
    }
}
