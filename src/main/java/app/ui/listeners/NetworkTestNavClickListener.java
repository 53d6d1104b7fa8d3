/*
 * Starts the network test screen from settings on click. Settings is not finished, so it stays
 * open underneath.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrozo.autosend.ui.NetworkTestActivity;
import com.syrozo.autosend.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkTestNavClickListener implements View.OnClickListener {
	public final /* synthetic */ SettingsActivity settingsActivity;

	public NetworkTestNavClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onClick(View view) {
		Activity activity = this.settingsActivity;
		int i = SettingsActivity.defaultCode;
		Intrinsics.checkNotNullParameter(activity, "this$0");
		// The intent carries no extras, so the test screen receives nothing from settings through
		// it.
		activity.startActivity(new Intent(activity, NetworkTestActivity.class));
	}
}
