/*
 * Confirm handler for PermissionTipsPopup. It dismisses the popup first and then runs the popup's
 * callback.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.PermissionTipsPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionTipsConfirmListener implements View.OnClickListener {
    public final PermissionTipsPopup popup;

    public PermissionTipsConfirmListener(PermissionTipsPopup permissionTipsPopup) {
        this.popup = permissionTipsPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
        Function0<Unit> function0 = this.popup.callback;
        // A null callback is allowed; the click then only closes the popup.
        if (function0 != null) {
            function0.invoke();
        }
    }
}
