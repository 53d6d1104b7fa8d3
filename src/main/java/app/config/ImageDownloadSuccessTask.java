package app.config;

import android.net.Uri;

import java.util.ArrayList;

/** Hands the saved images' uris to the callback: every image is in the gallery. */
public final class ImageDownloadSuccessTask implements Runnable {
    public final MomentSender.SendCallback callback;
    public final ArrayList<Uri> uris;

    public ImageDownloadSuccessTask(MomentSender.SendCallback callback, ArrayList<Uri> uris) {
        this.callback = callback;
        this.uris = uris;
    }

    @Override
    public void run() {
        callback.onSuccess(uris);
    }
}
