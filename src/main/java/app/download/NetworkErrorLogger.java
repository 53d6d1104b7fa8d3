/*
 * Runnable that keeps an IOException and, when run, shows an error toast saying the download
 * failed, followed by the exception message.
 */
package app.download;

import app.util.AppUtils;

import java.io.IOException;

public final class NetworkErrorLogger implements Runnable {
    public final IOException error;

    @Override
    public final void run() {
        IOException e = this.error;
        AppUtils.showErrorToast(
                "网络异常，下载失败 " + e.getMessage());
    }

    public NetworkErrorLogger(IOException e) {
        this.error = e;
    }
}
