package app.config;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.syrozo.autosend.BasicApp;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.autosend.request.CacheCleaner;
import app.log.LogManager;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Puts a task's material into the gallery before the automation posts it: its images
 * (downloadImages, checked and retried by ImageDownloadTask) and its video (downloadVideo).
 */
public final class MomentSender {

    /** The steps of an image download, called on the main thread. */
    public interface SendCallback {
        void onScanStart();

        void onProgress(String msg);

        void onSuccess(ArrayList<Uri> uris);

        void onError(String msg);
    }

    /** Where a task's material reports its progress, warnings and failure (log, server). */
    public interface ProgressReporter {
        void onProgress(String s);

        void onSuccess(String s);

        void onError(String s);

        void onFailure(String s);

        void onWarning(String s);
    }

    /** Reports the steps of count images, then tells done whether they are all in the gallery. */
    public static final class CallbackWrapper implements SendCallback {
        public final ProgressReporter progressReporter;
        public final int count;
        public final Function1<Boolean, Unit> done;

        public CallbackWrapper(ProgressReporter progressReporter, int count, Function1<Boolean, Unit> done) {
            this.progressReporter = progressReporter;
            this.count = count;
            this.done = done;
        }

        @Override
        public void onScanStart() {
            progressReporter.onProgress("图片下载结束，检查相册中的图片。");
        }

        @Override
        public void onProgress(String msg) {
            progressReporter.onProgress(msg);
        }

        @Override
        public void onSuccess(ArrayList<Uri> uris) {
            if (uris.size() < count) {
                progressReporter.onWarning("有 " + (count - uris.size()) + " 张图片保存失败");
            }
            progressReporter.onSuccess("图片已保存到相册，共 " + uris.size() + " 张。");
            done.invoke(true);
        }

        @Override
        public void onError(String msg) {
            progressReporter.onFailure(msg);
            done.invoke(false);
        }
    }

    /** Saves the image downloaded from url into the image folder, named by the url's md5; null when it can't. */
    public Uri saveImage(Context context, Bitmap bitmap, String url) {
        if (bitmap == null) {
            return null;
        }
        String name = CommonUtils.md5(url).toLowerCase(Locale.ROOT);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".jpg");
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, CacheCleaner.directoryType + "/hdk_image_cache");
            uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        } else {
            File folder = new File(Environment.getExternalStoragePublicDirectory(CacheCleaner.directoryType), "hdk_image_cache");
            folder.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(folder, name + ".jpg").getAbsolutePath());
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return uri;
        } catch (Exception e) {
            LogManager.getInstance().logEvent("图片：" + url + " 保存失败！详细：" + e.getMessage());
            return null;
        }
    }

    /** Clears the earlier images, then downloads urls into the gallery off the main thread; retry allows one more pass. */
    public void downloadImages(Context context, List<String> urls, ArrayList<Uri> uris, boolean retry, SendCallback callback) {
        AppUtils.runWithContext(context, new ClearAndDownloadTask(this, callback, context, uris, urls, retry));
    }

    /** Clears the earlier videos, saves the video at url into Movies/hdk_video_cache, then tells done whether it is there. */
    public void downloadVideo(Context context, String url, ProgressReporter reporter, Function1<Boolean, Unit> done) {
        reporter.onProgress("开始下载视频。");
        BasicApp.executors.workExecutor.execute(() -> {
            Uri uri = null;
            String error = "视频uri为空";
            try {
                MediaVideoStore.VideoCache.clearCacheVideos(context);
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(12000);
                connection.setReadTimeout(12000);
                String type = connection.getContentType();
                uri = MediaVideoStore.saveVideo(context, connection.getInputStream(), type != null && type.startsWith("video/") ? type : "video/mp4", "hdk_video_cache");
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            boolean saved = uri != null;
            String reason = error;
            BasicApp.executors.mainExecutor.execute(() -> {
                if (saved) {
                    reporter.onSuccess("视频已保存到相册。");
                } else {
                    reporter.onWarning("视频：" + url + " 下载失败！详细：" + reason);
                    reporter.onFailure("视频下载失败，任务执行结束。");
                }
                done.invoke(saved);
            });
        });
    }
}
