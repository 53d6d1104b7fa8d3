/*
 * Dismisses the TipsPopup given at construction whenever the bound view is clicked.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.TipsPopup;

public final class TipsPopupCloseListener implements View.OnClickListener {
    public final TipsPopup popup;

    public TipsPopupCloseListener(TipsPopup popup) {
        this.popup = popup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
