/*
 * Closes the settings activity when its close view is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsCloseClickListener implements View.OnClickListener {
	public final /* synthetic */ SettingsActivity settingsActivity;

	public SettingsCloseClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onClick(View view) {
		SettingsActivity settingsActivity = this.settingsActivity;
		int i = SettingsActivity.defaultCode;
		Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
		// finish returns to whatever screen opened settings, and no setting is written here first.
		settingsActivity.finish();
	}
}
