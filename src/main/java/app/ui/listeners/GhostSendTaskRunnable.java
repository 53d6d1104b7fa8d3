/*
 * Sends the send-task action through the ghost activity's LocalBroadcastManager when run. Such a
 * broadcast only reaches receivers registered inside the same app process.
 */
package app.ui.listeners;

import app.util.ActionChecker;

import com.syrozo.autosend.ui.GhostActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

public final class GhostSendTaskRunnable implements Runnable {
	public final /* synthetic */ GhostActivity ghostActivity;

	public GhostSendTaskRunnable(GhostActivity ghostActivity) {
		this.ghostActivity = ghostActivity;
	}

	@Override
	public final void run() {
		GhostActivity ghostActivity = this.ghostActivity;
		int i = GhostActivity.DEFAULT_LAUNCHER_TYPE;
		Intrinsics.checkNotNullParameter(ghostActivity, "this$0");
		// A receiver only gets this broadcast if it filters on exactly this action string.
		ActionChecker.sendAction("com.syrozo.autosend.MainActivity.ACTION_SEND_TASK", LocalBroadcastManager.getInstance(ghostActivity));
	}
}
