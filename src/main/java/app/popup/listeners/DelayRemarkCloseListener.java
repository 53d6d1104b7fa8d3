/*
 * Click listener that dismisses a DelayRemarkPopup without reading its text field, so the popup's
 * listener is not invoked and nothing typed is kept.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.DelayRemarkPopup;

public final class DelayRemarkCloseListener implements View.OnClickListener {
    public final DelayRemarkPopup popup;

    public DelayRemarkCloseListener(DelayRemarkPopup delayRemarkPopup) {
        this.popup = delayRemarkPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
