/*
 * Close-button listener for AccessOpenPopup. A click only calls dismiss() on the popup given to
 * the constructor, which has the same effect as the cancel listener.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.AccessOpenPopup;

public final class AccessOpenPopupCloseListener implements View.OnClickListener {
    public final AccessOpenPopup popup;

    public AccessOpenPopupCloseListener(AccessOpenPopup accessOpenPopup) {
        this.popup = accessOpenPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
