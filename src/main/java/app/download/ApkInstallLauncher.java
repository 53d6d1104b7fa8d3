/*
 * Builds and starts an install intent for a downloaded APK, packed as a Runnable that holds the
 * worker and the file so it can be posted and run later. On Android 7.0 and above the file is
 * handed over as a FileProvider content URI with a read grant; below that a plain file URI is
 * used.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.syrozo.autosend.download.DownloadWorker;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;

/**
 * 启动 apk 安装
 */
public final class ApkInstallLauncher implements Runnable {
    public final DownloadWorker worker;
    public final File apkFile;

    @Override
    public final void run() {
        DownloadWorker worker = this.worker;
        File apk = this.apkFile;
        String downloadApkPath = apk.getAbsolutePath();

        LogUtils.dTag("UpdateDownloadWorker", "downloadApkPath:" + downloadApkPath);

        Intent i = new Intent("android.intent.action.VIEW");
        // NEW_TASK lets startActivity succeed even when worker.context is not an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 判读版本是否在7.0以上
        Uri uri = null;
        File apkFile = new File(downloadApkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = worker.context;
            // The authority is the app's package name plus ".fileprovider" and must equal the
            // provider authority declared in the manifest, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                    apkFile);
            //在AndroidManifest中的android:authorities值
            // 给目标应用一个临时授权
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        // Setting the data and the type together keeps the APK MIME type, which routes the intent
        // to the package installer.
        i.setDataAndType(
                 uri,
                "application/vnd.android.package-archive");
        worker.context.startActivity(i);
    }

    public ApkInstallLauncher(DownloadWorker worker, File apkFile) {
        super();
        this.worker = worker;
        this.apkFile = apkFile;
    }
}
