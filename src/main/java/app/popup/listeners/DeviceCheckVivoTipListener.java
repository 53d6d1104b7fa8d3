/*
 * Opens the system app-details settings screen for this app, started from the popup's context,
 * then dismisses the DeviceCheckPopup.
 */
package app.popup.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syrozo.autosend.pop.DeviceCheckPopup;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceCheckVivoTipListener implements View.OnClickListener {
    public final DeviceCheckPopup popup;

    public DeviceCheckVivoTipListener(DeviceCheckPopup deviceCheckPopup) {
        this.popup = deviceCheckPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data URI is "package:" plus this app's own package name, which points the settings
        // screen at this application.
        intent.setData(Uri.parse(Intrinsics.stringPlus("package:", this.popup.context.getPackageName())));
        this.popup.context.startActivity(intent);
        this.popup.dismiss();
    }
}
