/*
 * When the view is clicked, copies the text of the binding's totalText view to the clipboard and
 * then shows a success toast.
 */
package app.main.handlers;

import android.view.View;

import com.syrozo.autosend.MainActivity;

import app.ui.binding2.DetailScreenBinding;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CopyUrlListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The return value of copyToClipboard is ignored, so the success toast appears even when
        // the copy fails or the text is empty.
        AppUtils.copyToClipboard(activity, ((DetailScreenBinding) activity.getMBinding()).totalText.getText().toString());
        AppUtils.showInfoToast("复制成功");
    }

    public CopyUrlListener(MainActivity activity) {
        this.activity = activity;
    }
}
