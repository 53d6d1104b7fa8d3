package app.ui.listeners;

import android.view.View;

import app.ui.binding2.ActivityBrowserBinding;

import com.syrozo.autosend.base.BaseFrameActivity;
import com.syrozo.autosend.ui.BrowserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserReloadClickListener implements View.OnClickListener {
	public final /* synthetic */ BrowserActivity browserActivity;

	public BrowserReloadClickListener(BrowserActivity browserActivity) {
		this.browserActivity = browserActivity;
	}

	@Override
	public final void onClick(View view) {
		BaseFrameActivity baseFrameActivity = this.browserActivity;
		int i = BrowserActivity.DEFAULT_VALUE;
		Intrinsics.checkNotNullParameter(baseFrameActivity, "this$0");
		((ActivityBrowserBinding) baseFrameActivity.getMBinding()).webView.reload();
	}
}
