/*
 * Click handler that copies the current text of statusDetail to the clipboard and reports the
 * result with a toast. Only the view it reads sets it apart from labelTwo's copy handler.
 */
package app.main.handlers;

import android.text.TextUtils;
import android.view.View;

import com.syrozo.autosend.MainActivity;

import app.ui.binding2.DetailScreenBinding;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CopyWecomPidListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Throws at once if the listener was built with a null activity.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Copies the wecom PID as displayed, so unauthenticated users get the masked "mm_***_"
        // form. Empty text is skipped.
        String pid = ((DetailScreenBinding) activity.getMBinding()).statusDetail.getText().toString();
        if (!TextUtils.isEmpty(pid)) {
            // copyToClipboard returns whether the copy worked, and exactly one toast follows
            // either way.
            AppUtils.showInfoToast(AppUtils.copyToClipboard(activity, pid) ? "复制PID成功" : "复制PID失败");
        }
    }

    public CopyWecomPidListener(MainActivity activity) {
        this.activity = activity;
    }
}
