/*
 * Routes the launcher screen onward when run. A stored login flag chooses between the main screen
 * and the login screen. The launcher then finishes, so pressing back does not return to it.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import app.config.ConfigStore;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.ui.LauncherActivity;
import com.syrozo.autosend.ui.LoginActivity;
import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.Intrinsics;

public final class LauncherNavigateRunnable implements Runnable {
	public final /* synthetic */ LauncherActivity launcherActivity;

	public LauncherNavigateRunnable(LauncherActivity launcherActivity) {
		this.launcherActivity = launcherActivity;
	}

	@Override
	public final void run() {
		Activity activity = this.launcherActivity;
		int i = LauncherActivity.DEFAULT_FLAG;
		Intrinsics.checkNotNullParameter(activity, "this$0");
		ConfigStore configStore = ConfigStore.INSTANCE;
		MMKV mMKV = ConfigStore.store;
		// If the MMKV store is null or the flag is missing, the value is false and the user lands
		// on the login screen.
		boolean a = mMKV != null ? mMKV.decodeBool("LOGIN_STATUS", false) : false;
		Intent intent = new Intent(activity, a ? MainActivity.class : LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
