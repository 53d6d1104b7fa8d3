/*
 * Click handler on DeviceCheckPopup that starts the APPLICATION_DETAILS_SETTINGS activity for this
 * app's package through the popup's context, then calls dismiss() on the popup.
 */
package app.popup.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syrozo.autosend.pop.DeviceCheckPopup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same intent and order as DeviceCheckVivoTipListener: open this app's details screen, then call
 * e().
 */
public final class DeviceCheckXiaomiTipListener implements View.OnClickListener {
    public final DeviceCheckPopup popup;

    public DeviceCheckXiaomiTipListener(DeviceCheckPopup deviceCheckPopup) {
        this.popup = deviceCheckPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse(Intrinsics.stringPlus("package:", this.popup.context.getPackageName())));
        // startActivity runs first, so an exception it throws skips dismiss() and leaves the popup
        // shown.
        this.popup.context.startActivity(intent);
        this.popup.dismiss();
    }
}
