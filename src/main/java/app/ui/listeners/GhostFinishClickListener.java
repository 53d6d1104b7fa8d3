/*
 * Runs the same three steps as the ghost close button: the close broadcast, the interrupted-task
 * report, then finish. The two listeners are separate classes with identical bodies.
 */
package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.ui.GhostActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GhostFinishClickListener implements View.OnClickListener {
	public final /* synthetic */ GhostActivity ghostActivity;

	public GhostFinishClickListener(GhostActivity ghostActivity) {
		this.ghostActivity = ghostActivity;
	}

	@Override
	public final void onClick(View view) {
		GhostActivity ghostActivity = this.ghostActivity;
		int i = GhostActivity.DEFAULT_LAUNCHER_TYPE;
		Intrinsics.checkNotNullParameter(ghostActivity, "this$0");
		ghostActivity.sendCloseBroadcast();
		ghostActivity.reportTaskInterrupt();
		// Finishing after the report keeps the activity usable while both earlier calls run.
		ghostActivity.finish();
	}
}
