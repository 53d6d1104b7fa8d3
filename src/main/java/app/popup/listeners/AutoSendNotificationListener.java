/*
 * Opens the system notification settings for the package that the clicked view's context reports,
 * then dismisses the popup.
 */
package app.popup.listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.syrozo.autosend.pop.AutoSendNotificationPopup;

/**
 * Submit of the notification popup: opens this app's notification settings and closes the popup.
 */
public final class AutoSendNotificationListener implements View.OnClickListener {
    public final AutoSendNotificationPopup popup;

    public AutoSendNotificationListener(AutoSendNotificationPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, view.getContext().getPackageName());
        view.getContext().startActivity(intent);
        // Dismisses only after startActivity returns, so if the settings screen cannot be started
        // the popup stays open.
        popup.dismiss();
    }
}
