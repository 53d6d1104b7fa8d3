package app.config;

/** Tells the callback that the images are downloaded and are being checked. */
public final class ImageScanStartTask implements Runnable {
    public final MomentSender.SendCallback callback;

    public ImageScanStartTask(MomentSender.SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onScanStart();
    }
}
