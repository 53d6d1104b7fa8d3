/*
 * Ends the ghost screen on a close click. It broadcasts the close, then reports the task as
 * interrupted, and only then finishes the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.ui.GhostActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GhostCloseClickListener implements View.OnClickListener {
	public final /* synthetic */ GhostActivity ghostActivity;

	public GhostCloseClickListener(GhostActivity ghostActivity) {
		this.ghostActivity = ghostActivity;
	}

	@Override
	public final void onClick(View view) {
		GhostActivity ghostActivity = this.ghostActivity;
		int i = GhostActivity.DEFAULT_LAUNCHER_TYPE;
		Intrinsics.checkNotNullParameter(ghostActivity, "this$0");
		ghostActivity.sendCloseBroadcast();
		ghostActivity.reportTaskInterrupt();
		// finish comes last, so the activity is still alive for the two calls before it.
		ghostActivity.finish();
	}
}
