/*
 * Closes the browser activity on click. Unlike the back button, it does not step back through the
 * WebView history first.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.syrozo.autosend.ui.BrowserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserCloseClickListener implements View.OnClickListener {
	public final /* synthetic */ BrowserActivity browserActivity;

	public BrowserCloseClickListener(BrowserActivity browserActivity) {
		this.browserActivity = browserActivity;
	}

	@Override
	public final void onClick(View view) {
		Activity activity = this.browserActivity;
		int i = BrowserActivity.DEFAULT_VALUE;
		Intrinsics.checkNotNullParameter(activity, "this$0");
		// finish ends the whole screen, no matter how many pages were visited in it.
		activity.finish();
	}
}
