/*
 * Click listener holding a TipsCenterPopup in mPopup. Each click dismisses that popup and does
 * nothing more.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.TipsCenterPopup;

public final class TipsCenterCloseListener implements View.OnClickListener {
    public final TipsCenterPopup mPopup;

    public TipsCenterCloseListener(TipsCenterPopup tipsCenterPopup) {
        this.mPopup = tipsCenterPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.mPopup.dismiss();
    }
}
