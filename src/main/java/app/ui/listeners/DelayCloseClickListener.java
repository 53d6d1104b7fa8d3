/*
 * Closes the delay activity when its close view is clicked. The listener holds that activity and
 * calls finish on it.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.syrozo.autosend.ui.DelayActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DelayCloseClickListener implements View.OnClickListener {
	public final /* synthetic */ DelayActivity delayActivity;

	public DelayCloseClickListener(DelayActivity delayActivity) {
		this.delayActivity = delayActivity;
	}

	@Override
	public final void onClick(View view) {
		Activity activity = this.delayActivity;
		int i = DelayActivity.DEFAULT_VALUE;
		Intrinsics.checkNotNullParameter(activity, "this$0");
		// Nothing is saved or reported first, unlike the ghost screen's close button.
		activity.finish();
	}
}
