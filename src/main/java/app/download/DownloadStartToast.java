/*
 * Runnable that shows an info toast announcing the download, joining the worker's update type and
 * version name.
 */
package app.download;

import app.util.AppUtils;

import com.syrozo.autosend.download.DownloadWorker;

public final class DownloadStartToast implements Runnable {
    public final DownloadWorker worker;

    @Override
    public final void run() {
        DownloadWorker worker = this.worker;
        // If updateBean is null, each null part is concatenated as the text "null".
        AppUtils.showInfoToast("开始下载" + (worker.updateBean == null ? null : (Object) worker.updateBean.getWxType()) + (worker.updateBean == null ? null : (Object) worker.updateBean.getVersion_name()));
    }

    public DownloadStartToast(DownloadWorker worker) {
        super();
        this.worker = worker;
    }
}
