/*
 * Follows the log upload state on the log screen. False shows the "Uploading..." loading view.
 * True hides it, shows an "Upload succeeded" toast and reloads the error records through the view
 * model.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.ui.LogActivity;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class UploadStatusObserver implements Observer {
    public final LogActivity logActivity;

    public UploadStatusObserver(LogActivity logActivity) {
        this.logActivity = logActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        LogActivity logActivity = this.logActivity;
        Boolean isUploadDone = (Boolean) value;
        int defaultTab = LogActivity.DEFAULT_TAB;
        Intrinsics.checkNotNullParameter(logActivity, "this$0");
        // A null value throws here instead of being treated as false.
        Intrinsics.checkNotNullExpressionValue(isUploadDone, "it");
        if (isUploadDone.booleanValue()) {
            logActivity.dismissLoading();
            AppUtils.showInfoToast("上传成功");
            // The records are reloaded only after a successful upload.
            logActivity.getMViewModel().loadErrorRecords();
            return;
        }
        logActivity.showLoading("上传中...", false);
    }
}
