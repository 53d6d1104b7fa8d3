/*
 * Runs as a WorkManager coroutine job that downloads an APK described by a VersionSupportDataBean,
 * passed as JSON in the input data under UPDATE_DATA. It builds a folder for each version under
 * the app's external downloads directory and streams url64 into a file there. During the download
 * it pushes whole-percentage progress to a DownloadNotification. On success it cancels that
 * notification and posts ApkInstallLauncher with the file to the main executor. On an IOException
 * it cancels the notification, posts one of two error handlers and reports failure. The updateBean
 * and notifier fields are set at the start of doWork, before any helper is posted.
 */
package com.syrozo.autosend.download

import android.content.Context
import android.os.Environment
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import app.download.ApkInstallLauncher
import app.download.DownloadNotification
import app.download.DownloadStartToast
import app.download.NetworkErrorLogger
import app.download.NetworkErrorReporter
import com.syrozo.autosend.BasicApp
import com.syrozo.autosend.bean.VersionSupportDataBean
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

class DownloadWorker(
    @JvmField
    val context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        LocalBroadcastManager.getInstance(context)
        val updateData = inputData.getString("UPDATE_DATA")
        updateBean = GsonUtils.getGson().fromJson(
            updateData,
            VersionSupportDataBean::class.java
        )
        notifier = DownloadNotification(
            context,
            "${updateBean?.wxType}${updateBean?.version_name}"
        )
        // The path is downloads/WX/ followed by wxType and version_name joined together.
        // "download" replaces only a null version_name. A null bean or wxType becomes the text
        // "null" through the string template.
        val dir =
            File(
                "${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}"
                        + File.separator + "WX" + File.separator + updateBean?.wxType + (updateBean?.version_name ?: "download")
            )
        // createOrExistsDir tries to create the folder first. mkdirs runs only if the folder still
        // does not exist, and the result is logged.
        FileUtils.createOrExistsDir(dir)
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                LogUtils.dTag("UpdateDownloadWorker", "创建文件夹成功")
            } else {
                LogUtils.dTag("UpdateDownloadWorker", "创建文件夹失败")
            }
        }
        // For wxType "A" and version_name "1.2", the file is version_A1.2_download.apk inside
        // folder A1.2.
        val apkFile = File(
            dir,
            String.format(
                Locale.getDefault(),
                "version_%s_download.apk",
                "${updateBean?.wxType}${updateBean?.version_name}",
            )
        )

        try {
            val url = URL(updateBean?.url64)

            val connection = url.openConnection() as HttpURLConnection
            // Work that touches the UI is handed to BasicApp's main executor instead of running
            // inside doWork.
            BasicApp.executors.mainExecutor.execute(
                DownloadStartToast(this)
            )
            connection.connectTimeout = 12 * 1000
            val inputStream = connection.inputStream

            val buffer = ByteArray(1024)
            var len: Int
            var total = 0L
            var rate = 0
            val outFile = FileOutputStream(apkFile)
            val contentLength = connection.contentLength.toFloat()
            while (inputStream.read(buffer).also { len = it } != -1) {
                outFile.write(buffer, 0, len)
                total += len
                // Progress is a whole percentage of contentLength, so 2,500 of 10,000 bytes gives
                // 25. The notification is rebuilt only when this percentage rises, not once for
                // every 1 KB chunk.
                val progress = ((total * 1f / contentLength) * 100).toInt()
                if (rate < progress) {
                    rate = progress
                    notifier?.builder?.run {
                        setProgress(100, rate, false)
                        setContentText(
                            String.format(
                                Locale.getDefault(),
                                "%d%%",
                                rate
                            )
                        )
                        // Notification id 0 is the same id that is cancelled after the loop and in
                        // the error path.
                        notifier!!.notificationManager!!.notify(0, build())
                    }
                }
            }

            outFile.flush()
            outFile.close()
            inputStream.close()

            notifier?.notificationManager?.cancel(0)

            BasicApp.executors.mainExecutor.execute(
                ApkInstallLauncher(this, apkFile)
            )

            return Result.success()
        } catch (e: IOException) {
            e.printStackTrace()
            notifier?.notificationManager?.cancel(0)
            BasicApp.executors.mainExecutor.execute(
                e.message?.let { NetworkErrorReporter(e) }
                    ?: NetworkErrorLogger(e)
            )

            // Result.failure marks the work as failed, so WorkManager does not retry it.
            return Result.failure()
        }
    }

    @JvmField
    var updateBean: VersionSupportDataBean? = null
    var notifier: DownloadNotification? = null
}
