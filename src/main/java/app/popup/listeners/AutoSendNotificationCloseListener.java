/*
 * Click listener that closes an AutoSendNotificationPopup. The popup is captured at construction,
 * and each click calls its dismiss() without reporting anything to other code.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.AutoSendNotificationPopup;

public final class AutoSendNotificationCloseListener implements View.OnClickListener {
    public final AutoSendNotificationPopup popup;

    public AutoSendNotificationCloseListener(AutoSendNotificationPopup autoSendNotificationPopup) {
        this.popup = autoSendNotificationPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
