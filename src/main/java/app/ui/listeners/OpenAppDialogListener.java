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

	/**
	 * The argument order is url, activity, appName, which differs from the field order.
	 */
	public OpenAppDialogListener(String str, BrowserActivity browserActivity, String str2) {
		this.url = str;
		this.activity = browserActivity;
		this.appName = str2;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		String str = this.url;
		Activity activity = this.activity;
		String str2 = this.appName;
		Intrinsics.checkNotNullParameter(str, "$s");
		Intrinsics.checkNotNullParameter(activity, "this$0");
		try {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception unused) {
			AppUtils.showWarningToast(TextUtils.isEmpty(str2) ? "您未安装有对应可以跳转的应用" : "请先安装\"" + str2 + "\"。");
		}
	}
}
