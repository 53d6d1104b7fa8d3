/*
 * Confirm handler for DownLoadTipsPopup. It closes the popup, then passes a
 * DownloadWorkEnqueueAction, built from the popup and the clicked view, to AppUtils.runWithContext
 * together with that view's context.
 */
package app.popup.listeners;

import android.content.Context;
import android.view.View;

import com.syrozo.autosend.pop.DownLoadTipsPopup;

import app.util.AppUtils;

public final class DownLoadTipsConfirmListener implements View.OnClickListener {
    public final DownLoadTipsPopup popup;

    public DownLoadTipsConfirmListener(DownLoadTipsPopup downLoadTipsPopup) {
        this.popup = downLoadTipsPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DownLoadTipsPopup downLoadTipsPopup = this.popup;
        // dismiss() runs before the download action is handed to runWithContext with the view's context.
        downLoadTipsPopup.dismiss();
        Context context = view.getContext();
        // The action keeps the popup for its dataBean and the view as the source of the Context it
        // hands to WorkManager.
        AppUtils.runWithContext(context, new DownloadWorkEnqueueAction(downLoadTipsPopup, view));
    }
}
