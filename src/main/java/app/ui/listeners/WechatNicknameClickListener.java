package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WechatNicknameClickListener implements View.OnClickListener {
	public final /* synthetic */ SettingsActivity settingsActivity;

	public WechatNicknameClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onClick(View view) {
		SettingsActivity settingsActivity = this.settingsActivity;
		int i = SettingsActivity.defaultCode;
		Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
		// "1" is passed as a string code. Keep it in step with whatever showNickNameDialog checks.
		settingsActivity.showNickNameDialog("1");
	}
}
