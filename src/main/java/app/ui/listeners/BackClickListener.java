/*
 * Closes the version support screen when the back control is clicked, by finishing the activity
 * passed in at construction. The clicked view is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.ui.VersionSupportActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final VersionSupportActivity versionSupportActivity;

    public BackClickListener(VersionSupportActivity versionSupportActivity) {
        this.versionSupportActivity = versionSupportActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VersionSupportActivity versionSupportActivity = this.versionSupportActivity;
        int defaultTab = VersionSupportActivity.DEFAULT_TAB;
        Intrinsics.checkNotNullParameter(versionSupportActivity, "this$0");
        // finish() removes this activity from the task, so the user returns to the screen below
        // it.
        versionSupportActivity.finish();
    }
}
