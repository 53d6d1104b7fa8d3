/*
 * Closes the PermissionTipsPopup on click without running its callback, unlike the confirm
 * listener, which dismisses and then invokes that callback.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.PermissionTipsPopup;

public final class PermissionTipsCloseListener implements View.OnClickListener {
    public final PermissionTipsPopup popup;

    public PermissionTipsCloseListener(PermissionTipsPopup permissionTipsPopup) {
        this.popup = permissionTipsPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
