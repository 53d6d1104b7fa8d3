/*
 * Click listener for TipsCenterPopup that keeps the popup passed to its constructor in the final
 * field mPopup.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.TipsCenterPopup;

public final class TipsCenterConfirmListener implements View.OnClickListener {
    public final TipsCenterPopup mPopup;

    public TipsCenterConfirmListener(TipsCenterPopup tipsCenterPopup) {
        this.mPopup = tipsCenterPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        throw null;
    }
}
