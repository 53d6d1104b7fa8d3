/*
 * Dismisses the WxNamePopup on click. The typed nickname is not read and no NicknameUpdateTask is
 * started.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.WxNamePopup;

public final class WxNameCloseListener implements View.OnClickListener {
    public final WxNamePopup popup;

    public WxNameCloseListener(WxNamePopup wxNamePopup) {
        this.popup = wxNamePopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
