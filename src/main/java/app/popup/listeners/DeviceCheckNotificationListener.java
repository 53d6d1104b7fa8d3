package app.popup.listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.syrozo.autosend.pop.DeviceCheckPopup;

/**
 * The notification tip of the device check: opens this app's notification settings and closes
 * the popup.
 */
public final class DeviceCheckNotificationListener implements View.OnClickListener {
    public final DeviceCheckPopup popup;

    public DeviceCheckNotificationListener(DeviceCheckPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, popup.context.getPackageName());
        popup.context.startActivity(intent);
        popup.dismiss();
    }
}
