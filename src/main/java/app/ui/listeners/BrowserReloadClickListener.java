/*
 * Reloads the page currently shown in the browser activity's WebView when the reload view is
 * clicked.
 */
package app.ui.listeners;

import android.view.View;


import com.syrozo.autosend.ui.BrowserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserReloadClickListener implements View.OnClickListener {
	public final /* synthetic */ BrowserActivity browserActivity;

	public BrowserReloadClickListener(BrowserActivity browserActivity) {
		this.browserActivity = browserActivity;
	}

	@Override
	public final void onClick(View view) {
		BrowserActivity browserActivity = this.browserActivity;
		int i = BrowserActivity.DEFAULT_VALUE;
		Intrinsics.checkNotNullParameter(browserActivity, "this$0");
		// The WebView is reached through the activity's view binding, so the binding has to exist
		// before any click arrives.
		browserActivity.getMBinding().webView.reload();
	}
}
