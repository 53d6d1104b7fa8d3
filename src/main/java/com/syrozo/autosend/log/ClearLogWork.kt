/*
 * Runs as a WorkManager job on the IO dispatcher that empties the actionlog table through a raw
 * SQL statement. On success it also writes a one-time flag to the config store.
 */
package com.syrozo.autosend.log

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.log.LogManager
import app.config.ConfigStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.LitePal

class ClearLogWork(
    context: Context,
    workerParams: WorkerParameters
): CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            //清空 actionlog 表
            val cursor = LitePal.findBySQL("delete from actionlog")
            // A null cursor counts as failure, so the flag is not written and the job reports
            // failure.
            if (cursor != null) {
                // The statement runs when the cursor is first stepped; the cursor is closed after.
                cursor.use { it.moveToFirst() }
                LogManager.d("Log 已全部删除。")
                // The safe call skips writing the flag when the store is null, but the job still
                // reports success.
                ConfigStore.store?.encode("status_clear_log_once", true)
                Result.success()
            } else {
                LogManager.d("Log 删除失败。")
                Result.failure()
            }

        } catch (e: Exception) {
            LogManager.e(e.message ?: "Clear log work error.")
            Result.failure()
        }
    }

}
