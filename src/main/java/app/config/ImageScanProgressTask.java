package app.config;

/** Tells the callback how the check went (images missing, downloading again). */
public final class ImageScanProgressTask implements Runnable {
    public final MomentSender.SendCallback callback;
    public final String msg;

    public ImageScanProgressTask(MomentSender.SendCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.onProgress(msg);
    }
}
