/*
 * Runs the TipsPopup's listener on click when one is set. This listener does not dismiss the
 * popup, and a null listener makes the click do nothing.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.TipsPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TipsPopupConfirmListener implements View.OnClickListener {
    public final TipsPopup popup;

    public TipsPopupConfirmListener(TipsPopup tipsPopup) {
        this.popup = tipsPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function0<Unit> function0 = this.popup.listener;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
