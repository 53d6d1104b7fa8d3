/*
 * Closes the log screen when its close control is clicked, by finishing the activity given at
 * construction.
 */
package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.ui.LogActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LogCloseClickListener implements View.OnClickListener {
    public final LogActivity logActivity;

    public LogCloseClickListener(LogActivity logActivity) {
        this.logActivity = logActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LogActivity logActivity = this.logActivity;
        int defaultTab = LogActivity.DEFAULT_TAB;
        Intrinsics.checkNotNullParameter(logActivity, "this$0");
        // The clicked view is not used; only the stored activity is finished.
        logActivity.finish();
    }
}
