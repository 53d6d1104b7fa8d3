/*
 * Copies the PID shown in labelTwo to the clipboard on a tap and answers with a toast. The
 * listener holds the activity for as long as the view keeps it.
 */
package app.main.handlers;

import android.text.TextUtils;
import android.view.View;

import com.syrozo.autosend.MainActivity;

import app.util.AppUtils;
import app.ui.binding2.DetailScreenBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CopyWechatPidListener implements View.OnClickListener {
    public final MainActivity activity;

    public CopyWechatPidListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        int classInit = MainActivity.classInit;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The text is read at click time, so the copy matches what labelTwo shows when it is
        // tapped, not when the listener was made.
        String content = ((DetailScreenBinding) this$0.getMBinding()).labelTwo.getText().toString();
        // Empty label text does nothing. Otherwise the toast says whether copying labelTwo's text
        // to the clipboard succeeded or failed.
        if (!TextUtils.isEmpty(content)) {
            AppUtils.showInfoToast(AppUtils.copyToClipboard(this$0, content) ? "复制PID成功" : "复制PID失败");
        }
    }
}
