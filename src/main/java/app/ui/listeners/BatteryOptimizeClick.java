package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.syrozo.autosend.ui.SettingsActivity;

/**
 * "前往开启" of the battery dialog: asks the system to let the app ignore battery optimisation.
 */
public final class BatteryOptimizeClick implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public BatteryOptimizeClick(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
