/*
 * Tries to open a link in an external app when the dialog's button is pressed. It uses the URL and
 * app name captured from the browser activity at construction.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.util.AppUtils;

import com.syrozo.autosend.ui.BrowserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenAppDialogListener implements DialogInterface.OnClickListener {
	public final /* synthetic */ BrowserActivity activity;
	public final /* synthetic */ String appName;
	public final /* synthetic */ String url;

	public OpenAppDialogListener(String url, BrowserActivity browserActivity, String appName) {
		this.url = url;
		this.activity = browserActivity;
		this.appName = appName;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		String url = this.url;
		Activity activity = this.activity;
		String appName = this.appName;
		Intrinsics.checkNotNullParameter(url, "$s");
		Intrinsics.checkNotNullParameter(activity, "this$0");
		try {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			// NEW_TASK lets the target app open in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception unused) {
			// If starting fails, for example because no app handles the link, a warning toast is
			// shown. The message is generic when appName is null or empty, and otherwise names the
			// app to install.
			AppUtils.showWarningToast(TextUtils.isEmpty(appName) ? "您未安装有对应可以跳转的应用" : "请先安装\"" + appName + "\"。");
		}
	}
}
