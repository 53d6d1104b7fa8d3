/*
 * Handles the browser screen's back button. It steps back through the WebView history while there
 * is any, and closes the activity once none is left.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.binding2.ActivityBrowserBinding;

import com.syrozo.autosend.ui.BrowserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserBackClickListener implements View.OnClickListener {
	public final /* synthetic */ BrowserActivity browserActivity;

	public BrowserBackClickListener(BrowserActivity browserActivity) {
		this.browserActivity = browserActivity;
	}

	@Override
	public final void onClick(View view) {
		BrowserActivity browserActivity = this.browserActivity;
		int i = BrowserActivity.DEFAULT_VALUE;
		Intrinsics.checkNotNullParameter(browserActivity, "this$0");
		// canGoBack is false on the first page loaded, so that is the point where the activity
		// finishes instead of going back.
		if (((ActivityBrowserBinding) browserActivity.getMBinding()).webView.canGoBack()) {
			((ActivityBrowserBinding) browserActivity.getMBinding()).webView.goBack();
		} else {
			browserActivity.finish();
		}
	}
}
