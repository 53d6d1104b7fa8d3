/*
 * Dismisses the CloseAutoUpdateTipsPopup captured at construction whenever the bound view is
 * clicked. No setting is changed and no callback runs on this path.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.CloseAutoUpdateTipsPopup;

public final class CloseAutoUpdateTipsCloseListener implements View.OnClickListener {
    public final CloseAutoUpdateTipsPopup popup;

    public CloseAutoUpdateTipsCloseListener(CloseAutoUpdateTipsPopup closeAutoUpdateTipsPopup) {
        this.popup = closeAutoUpdateTipsPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
