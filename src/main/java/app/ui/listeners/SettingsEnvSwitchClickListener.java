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
		int i = SettingsActivity.defaultCode;
		Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
		// Ten taps, each within 2 s of the previous one, open the hidden environment picker
		long currentTimeMillis = System.currentTimeMillis();
		long j = settingsActivity.timestamp;
		if (j == 0 || currentTimeMillis - j <= 2000) {
			i = settingsActivity.counter;
		} else {
			settingsActivity.timestamp = 0;
			settingsActivity.counter = 0;
			i = 0;
		}
		int i2 = i + 1;
		settingsActivity.counter = i2;
		settingsActivity.timestamp = currentTimeMillis;
		// Exactly 10, not at least 10. Further quick taps go to 11 and up and do not reopen the
		// picker until a pause resets the count.
		if (i2 == 10) {
			ConfigStore configStore = ConfigStore.INSTANCE;
			Environment environment = ConfigStore.getEnvironment();
			// 0, 1 and 2 follow the order of strArr and the index mapping in
			// EnvironmentSwitchDialogListener. Reorder all three together.
			int i3 = 2;
			if (StringsKt.contains(environment.getBase_url(), "gray", false)) {
				i3 = 1;
			} else if (!StringsKt.contains(environment.getBase_url(), "test", false)) {
				i3 = 0;
			}
			AlertDialog.Builder aVar = new AlertDialog.Builder(settingsActivity);
			aVar.setTitle("请选择网络环境");
			aVar.setIcon(R.drawable.ic_env);
			aVar.setCancelable(false);
			aVar.setNegativeButton("关闭", null);
			EnvironmentSwitchDialogListener environmentSwitchDialogListener = new EnvironmentSwitchDialogListener(settingsActivity);
			String[] strArr = {"正式环境", "灰度环境", "测试环境"};
			aVar.setSingleChoiceItems(strArr, i3, environmentSwitchDialogListener);
			aVar.create().show();
		}
	}
}
