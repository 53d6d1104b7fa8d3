package app.config;

/** Tells the callback that images are still missing after the last pass. */
public final class ImageDownloadErrorTask implements Runnable {
    public final MomentSender.SendCallback callback;
    public final String msg;

    public ImageDownloadErrorTask(MomentSender.SendCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.onError(msg);
    }
}
