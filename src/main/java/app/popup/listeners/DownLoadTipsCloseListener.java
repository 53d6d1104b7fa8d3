/*
 * Holds the DownLoadTipsPopup passed in and closes it on click. The popup's dataBean is left
 * untouched, and DownloadWorkEnqueueAction never runs from here.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.DownLoadTipsPopup;

/**
 * Dismisses the DownLoadTipsPopup without building any download request.
 */
public final class DownLoadTipsCloseListener implements View.OnClickListener {
    public final DownLoadTipsPopup popup;

    public DownLoadTipsCloseListener(DownLoadTipsPopup downLoadTipsPopup) {
        this.popup = downLoadTipsPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
