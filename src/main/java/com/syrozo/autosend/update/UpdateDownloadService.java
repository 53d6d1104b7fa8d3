/*
 * Downloads an update APK in an `IntentService` worker. `onCreate` first obtains a local broadcast
 * manager. `onHandleIntent` then reads a `LastVersion` from the "UPDATE_DATA" extra and recreates
 * an "update" folder under the app's external downloads directory. It streams the file from the
 * version's URL in 1 KB chunks. Each whole-percent increase updates notification 0 and, for forced
 * updates, broadcasts the percent locally. After the stream ends it cancels the notification and
 * posts an install runnable to the main executor. On an `IOException` it cancels the notification
 * and shows an error toast.
 */
package com.syrozo.autosend.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrozo.autosend.BasicApp;
import com.syrozo.autosend.bean.LastVersion;

import com.blankj.utilcode.util.FileUtils;
import app.update.notify.InstallApkRunnable;
import app.update.notify.UpdateNotification;
import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

// 更新下载服务
public class UpdateDownloadService extends IntentService {

    public UpdateNotification notifier;
    public LastVersion lastVersion;
    public LocalBroadcastManager localBroadcastManager;


    // 构造方法
    public UpdateDownloadService() {
        // The name is given to the service's worker thread.
        super("UpdateDownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 获取局部广播管理器实例
        localBroadcastManager = LocalBroadcastManager.getInstance(UpdateDownloadService.this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Defers to `IntentService`, which queues the intent and later calls `onHandleIntent` on
        // the worker thread.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent does nothing: no folder is touched and no download starts.
        if (intent != null) {
            notifier = new UpdateNotification(UpdateDownloadService.this);
            lastVersion = intent.getParcelableExtra("UPDATE_DATA");
            File fDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "update");
            // Deletes the whole update folder first, so files from earlier downloads are removed
            // before the new file is written.
            FileUtils.delete(fDir);

            if (!fDir.exists()) {
                fDir.mkdirs();
            }

            // The file name embeds the version string, e.g. version "2.1" becomes
            // `version_2.1_update.apk`.
            File dstFile = new File(fDir, String.format(Locale.getDefault(), "version_%s_update.apk",
                    lastVersion.getVersion()));

            try {
                URL url = new URL(lastVersion.getUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Gives the server 12 seconds to accept the connection before an `IOException`
                // reaches the catch block.
                conn.setConnectTimeout(12000);
                InputStream is = conn.getInputStream();
                byte[] bs = new byte[1024];
                int len;
                FileOutputStream os = new FileOutputStream(dstFile);
                // 读取到的数据长度
                long count = 0L;
                // 文件总长度
                long total = conn.getContentLength();
                // 进度百分比
                int curProgress = 0;
                while ((len = is.read(bs)) != -1) {
                    os.write(bs, 0, len);
                    // `count` is the running byte total; the percent below is `count / total *
                    // 100`, truncated to int.
                    count += len;
                    // 当前进度值
                    int progress = (int) (count * 1.0f / total * 100f);
                    // 避免重复调用
                    if (curProgress < progress) {
                        // Runs only when the whole percent rises, so progress is reported at most
                        // once per percent. For example, with a 2048-byte file and full 1024-byte
                        // reads, it runs at 50 and then at 100.
                        Notification.Builder builder = notifier.builder;
                        if (builder != null) {
                            builder.setProgress(100, progress, false);
                            notifier.builder.setContentText(String.format(Locale.getDefault(), "%d%%", progress));
                            // Reusing id 0 replaces the same notification each time rather than
                            // stacking new ones.
                            notifier.notificationManager.notify(0, notifier.builder.build());
                        }
                        // Only forced updates broadcast progress, under action
                        // "ACTION_UPDATE_DOWNLOAD_PROGRESS" with the percent in the "progress"
                        // extra.
                        if (lastVersion.getForcedUpdate()) {
                            // 强制下载需要同步更新界面数据
                            Intent progressIntent = new Intent("ACTION_UPDATE_DOWNLOAD_PROGRESS");
                            progressIntent.putExtra("progress", progress);
                            localBroadcastManager.sendBroadcast(progressIntent);
                        }
                        // Remembers the last reported percent for the comparison above.
                        curProgress = progress;
                    }
                }
                os.flush();
                os.close();
                is.close();
                // 取消进度通知
                NotificationManager manager = notifier.notificationManager;
                if (manager != null) {
                    // Removes the progress notification once the file is complete, before
                    // installation is posted to the main executor.
                    manager.cancel(0);
                }
                // 安装应用
                BasicApp.executors.mainExecutor.execute(new InstallApkRunnable(UpdateDownloadService.this, dstFile));
            } catch (IOException e) {
                e.printStackTrace();
                // 取消进度通知
                NotificationManager manager = notifier.notificationManager;
                if (manager != null) {
                    // Clears the progress notification on failure too, before the toast reports
                    // the error message when one exists.
                    manager.cancel(0);
                }
                // 提示下载失败
                AppUtils.showErrorToast(e.getMessage() != null ? "网络异常，下载失败 " + e.getMessage() : "网络异常，下载失败");
            }
        }
    }

}
