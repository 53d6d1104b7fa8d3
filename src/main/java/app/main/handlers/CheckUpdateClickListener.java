/*
 * Starts a version check when the footer is tapped. The footer is made unclickable first, so
 * further taps do nothing while the check runs, and then the view model checks.
 */
package app.main.handlers;

import android.view.View;

import com.syrozo.autosend.MainActivity;

import app.ui.binding2.DetailScreenBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CheckUpdateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CheckUpdateClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        int classInit = MainActivity.classInit;
        // Throws if the listener was built with a null activity, before any view is touched.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((DetailScreenBinding) this$0.getMBinding()).footerLayout.setClickable(false);
        // When false, an up-to-date result shows a toast and status_ignore_popup is not checked.
        this$0.manualCheck = false;
        this$0.getMViewModel().checkVersion();
    }
}
