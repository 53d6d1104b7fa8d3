/*
 * Closes the UpdatePopup on click without calling updateListener, so neither the decline result
 * nor the ignore result is reported.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.UpdatePopup;

public final class UpdatePopupCloseListener implements View.OnClickListener {
    public final UpdatePopup popup;

    public UpdatePopupCloseListener(UpdatePopup updatePopup) {
        this.popup = updatePopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
