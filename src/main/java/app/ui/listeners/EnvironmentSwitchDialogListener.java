/*
 * Applies the network environment picked in the settings dialog. The chosen index selects an API
 * URL and a socket URL. The pair is stored in MMKV under "data_envi", handed to the shared
 * base-URL interceptor, shown in a toast and sent out as a local broadcast, and then the dialog is
 * dismissed. The item order in SettingsEnvSwitchClickListener's list is production, gray and test,
 * and it has to match indexes 0, 1 and 2 here.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.config.ConfigStore;
import app.net.BaseUrlInterceptor;
import app.net.NetworkClient;
import app.util.AppUtils;

import com.syrozo.autosend.bean.Environment;
import com.syrozo.autosend.ui.SettingsActivity;
import com.tencent.mmkv.MMKV;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class EnvironmentSwitchDialogListener implements DialogInterface.OnClickListener {
	public final /* synthetic */ SettingsActivity settingsActivity;

	public EnvironmentSwitchDialogListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		String apiUrl;
		SettingsActivity settingsActivity = this.settingsActivity;
		int defaultCode = SettingsActivity.defaultCode;
		Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
		// Index 0 maps to the production host, 1 to gray and 2 to test. Any other index yields an
		// empty string for both URLs.
		if (i == 0) {
			apiUrl = "http://api.prod.example";
		} else if (i != 1) {
			apiUrl = i != 2 ? "" : "http://api.test.example";
		} else {
			apiUrl = "http://api.gray.example";
		}
		String socketUrl = "ws://socket.prod.example";
		if (i != 0) {
			if (i != 1) {
				socketUrl = i != 2 ? "" : "ws://socket.test.example";
			} else {
				socketUrl = "ws://socket.gray.example";
			}
		}
		Environment environment = new Environment(apiUrl, socketUrl);
		ConfigStore configStore = ConfigStore.INSTANCE;
		Intrinsics.checkNotNullParameter(environment, "environment");
		MMKV mMKV = ConfigStore.store;
		// If the store is not initialised, the choice is not persisted, but it still takes effect
		// in the running network client below.
		if (mMKV != null) {
			mMKV.encode("data_envi", environment);
		}
		BaseUrlInterceptor baseUrlInterceptor = NetworkClient.getInstance().baseUrlInterceptor;
		Objects.requireNonNull(baseUrlInterceptor);
		Intrinsics.checkNotNullParameter(environment, "envi");
		baseUrlInterceptor.environment = environment;
		AppUtils.showInfoToast("已切换到环境：\n" + apiUrl + '\n' + socketUrl);
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(settingsActivity);
		Intent intent = new Intent("com.syrozo.autosend.MainActivity.ACTION_NEW_ENVI");
		intent.putExtra("data_envi", environment);
		broadcastManager.sendBroadcast(intent);
		dialogInterface.dismiss();
	}
}
