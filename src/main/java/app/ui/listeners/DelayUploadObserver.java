/*
 * Handles the result of uploading delay settings from DelayActivity. On success it shows a toast,
 * returns RESULT_OK (-1) and closes the activity. On failure it shows the error message and the
 * activity stays open.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.bean.ResultWithMsg;
import com.syrozo.autosend.ui.DelayActivity;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DelayUploadObserver implements Observer {
    public final DelayActivity activity;

    public DelayUploadObserver(DelayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        DelayActivity this$0 = activity;
        ResultWithMsg data = (ResultWithMsg) it;
        int defaultValue = DelayActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (data.getResult()) {
            AppUtils.showToast("上传成功");
            this$0.setResult(-1);
            this$0.finish();
            return;
        }
        AppUtils.showErrorToast(data.getMsg());
    }
}
