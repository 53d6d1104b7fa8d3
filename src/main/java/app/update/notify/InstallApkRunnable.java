package app.update.notify;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands the downloaded APK to the system installer through the app's FileProvider.
 */
public final class InstallApkRunnable implements Runnable {
    public final Context context;
    public final File apkFile;

    public InstallApkRunnable(Context context, File apkFile) {
        this.context = context;
        this.apkFile = apkFile;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
