/*
 * Counts rapid taps on a settings view using the activity's timestamp and counter fields. On the
 * tenth tap it opens a single-choice dialog for the network environment, and
 * EnvironmentSwitchDialogListener applies the choice.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.config.ConfigStore;

import com.syrozo.autosend.bean.Environment;
import com.syrozo.autosend.R;
import com.syrozo.autosend.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SettingsEnvSwitchClickListener implements View.OnClickListener {
	public final /* synthetic */ SettingsActivity settingsActivity;

	public SettingsEnvSwitchClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onClick(View view) {
		SettingsActivity settingsActivity = this.settingsActivity;
		int clickCount = SettingsActivity.defaultCode;
		Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
		// Ten taps, each within 2 s of the previous one, open the hidden environment picker
		long currentTimeMillis = System.currentTimeMillis();
		long lastClickTime = settingsActivity.timestamp;
		// A zero timestamp means no tap has happened yet. A gap over 2000 ms resets both fields so
		// the count restarts at 1. For example, taps at 0 s, 1.5 s and 4 s give counts 1, 2 and 1.
		if (lastClickTime == 0 || currentTimeMillis - lastClickTime <= 2000) {
			clickCount = settingsActivity.counter;
		} else {
			settingsActivity.timestamp = 0;
			settingsActivity.counter = 0;
			clickCount = 0;
		}
		int count = clickCount + 1;
		settingsActivity.counter = count;
		settingsActivity.timestamp = currentTimeMillis;
		// Only a count of exactly 10 opens the dialog. Taps 11 and later keep counting without
		// reopening it, until a slow tap resets the count.
		if (count == 10) {
			ConfigStore configStore = ConfigStore.INSTANCE;
			Environment environment = ConfigStore.getEnvironment();
			int checkedItem = 2;
			// The preselected row comes from the stored base URL: a URL containing "gray" picks 1,
			// else one containing "test" picks 2, else 0.
			if (StringsKt.contains(environment.getBase_url(), "gray", false)) {
				checkedItem = 1;
			} else if (!StringsKt.contains(environment.getBase_url(), "test", false)) {
				checkedItem = 0;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity);
			builder.setTitle("请选择网络环境");
			builder.setIcon(R.drawable.ic_env);
			builder.setCancelable(false);
			builder.setNegativeButton("关闭", null);
			EnvironmentSwitchDialogListener environmentSwitchDialogListener = new EnvironmentSwitchDialogListener(settingsActivity);
			String[] strArr = {"正式环境", "灰度环境", "测试环境"};
			builder.setSingleChoiceItems(strArr, checkedItem, environmentSwitchDialogListener);
			builder.create().show();
		}
	}
}
