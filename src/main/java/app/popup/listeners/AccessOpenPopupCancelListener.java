/*
 * Click listener that dismisses the AccessOpenPopup it was built with. It does nothing else, so no
 * result or callback reaches the popup's owner.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.AccessOpenPopup;

public final class AccessOpenPopupCancelListener implements View.OnClickListener {
    public final AccessOpenPopup popup;

    public AccessOpenPopupCancelListener(AccessOpenPopup accessOpenPopup) {
        this.popup = accessOpenPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
