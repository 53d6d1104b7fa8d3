/*
 * Maps an upload-state Boolean to the loading UI: true dismisses the loading indicator and shows a
 * success toast, and false shows the loading indicator with an uploading message.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.MainActivity;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class UploadStateObserver implements Observer {
    public final MainActivity activity;

    public UploadStateObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity this$0 = this.activity;
        Boolean res = (Boolean) obj;
        int classInit = MainActivity.classInit;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null emission throws here, before any UI change.
        Intrinsics.checkNotNullExpressionValue(res, "it");
        if (res.booleanValue()) {
            this$0.dismissLoading();
            AppUtils.showInfoToast("上传成功");
            return;
        }
        this$0.showLoading("上传中...", false);
    }
}
