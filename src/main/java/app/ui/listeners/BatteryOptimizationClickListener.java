/*
 * Handles a tap on the battery-optimization row of SettingsActivity. When the app is not yet
 * exempt from battery optimization, it first shows a dialog whose confirm button hands over to
 * BatteryOptimizeClick. When the app is already exempt, it opens the system list of
 * battery-optimization exemptions directly.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.syrozo.autosend.ui.SettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BatteryOptimizationClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built, so each tap acts on the state known at construction rather
     * than on a fresh check.
     */
    public final boolean isIgnoringBatteryOptimization;
    public final SettingsActivity activity;

    public BatteryOptimizationClickListener(boolean isIgnoringBatteryOptimization, SettingsActivity activity) {
        this.isIgnoringBatteryOptimization = isIgnoringBatteryOptimization;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean isIgnoringBatteryOptimization = this.isIgnoringBatteryOptimization;
        SettingsActivity this$0 = activity;
        int defaultCode = SettingsActivity.defaultCode;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A false flag leads to the explanatory dialog and return. A true flag skips the dialog
        // and opens the system settings screen below.
        if (!isIgnoringBatteryOptimization) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this$0);
            builder.setTitle("提示");
            builder.setMessage("建议将本应用加入到电池优化的忽略名单中用于增加稳定性，点击“前往开启”，在弹出的对话框中选择“允许”。");
            BatteryOptimizeClick listener = new BatteryOptimizeClick(this$0);
            builder.setPositiveButton("前往开启", listener);
            // A null listener gives the cancel button only its default effect, which is closing
            // the dialog.
            builder.setNegativeButton("取消", null);
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }
        this$0.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
    }
}
