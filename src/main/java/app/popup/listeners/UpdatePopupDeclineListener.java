/*
 * Decline handler for UpdatePopup. It calls updateListener with false, then dismisses the popup.
 * Unlike UpdatePopupIgnoreListener, it stores no ignored version.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.UpdatePopup;

public final class UpdatePopupDeclineListener implements View.OnClickListener {
    public final UpdatePopup popup;

    public UpdatePopupDeclineListener(UpdatePopup updatePopup) {
        this.popup = updatePopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.updateListener.invoke(false);
        this.popup.dismiss();
    }
}
