/*
 * Zero-argument Kotlin callback that starts UpdateDownloadService with the LastVersion to fetch
 * under the UPDATE_DATA extra, then shows a download-started toast unless the update is forced.
 * UpdateConfirmCallback hands it to AppUtils.requestStoragePermission.
 */
package app.main.handlers;

import android.content.Intent;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.bean.LastVersion;
import com.syrozo.autosend.update.UpdateDownloadService;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartDownloadAction extends Lambda implements Function0 {
    public final MainActivity activity;
    public final LastVersion version;

    public StartDownloadAction(MainActivity mainActivity, LastVersion lastVersion) {
        super(0);
        this.activity = mainActivity;
        this.version = lastVersion;
    }

    @Override
    public Object invoke() {
        MainActivity this$0 = this.activity;
        LastVersion version2 = this.version;
        Intent intent = new Intent(this$0, UpdateDownloadService.class);
        // Passing an object as an extra requires LastVersion to be Serializable or Parcelable.
        intent.putExtra("UPDATE_DATA", version2);
        this$0.startService(intent);
        // The service starts in both cases; only the toast depends on the forced flag.
        if (!version2.getForcedUpdate()) {
            AppUtils.showInfoToast("开始下载安装包");
        }
        return Unit.INSTANCE;
    }
}
