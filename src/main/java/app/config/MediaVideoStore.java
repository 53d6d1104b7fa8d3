/*
 * Saves a video stream into the shared Movies collection and clears cached videos, taking one path
 * on Android 10 (Q) and later and another before it. On Q and later, a MediaStore row is inserted
 * under a relative path with the pending flag set, and the flag is cleared once the bytes are
 * copied. Before Q, a real file under the public Movies folder is chosen, renamed with a "(n)"
 * suffix while findMediaUri still resolves its path, and registered by absolute path.
 * clearCacheVideos removes entries under the "hdk_video_cache" folder in the matching way for each
 * version.
 */
package app.config;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import app.log.LogManager;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

/**
 * Android 10.0适配
 */
public final class MediaVideoStore {

    /**
     * Stateless static helpers; saveVideo uses findMediaUri to detect name collisions.
     */
    public static final class VideoCache {

        public static final void clearCacheVideos(Context receiver) {
            // A null context makes the call do nothing.
            if (receiver != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri scoped = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                    // Only the RELATIVE_PATH column of the primary external volume is read.
                    Cursor cursor = receiver.getContentResolver().query(scoped, new String[]{MediaStore.Video.Media.RELATIVE_PATH}, null, null);
                    if (cursor != null) {
                        boolean success;
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RELATIVE_PATH));
                            if (path != null && path.contains("hdk_video_cache")) {
                                // The delete matches every row with that exact relative path, so
                                // one row can remove a whole folder's videos, and later rows from
                                // the same folder then delete zero rows and log nothing.
                                int deleted = receiver.getContentResolver().delete(scoped, "relative_path= ?", new String[]{path});
                                success = deleted > 0;
                                if (success) {
                                    LogManager.Companion.getInstance().logInfo("Context?.clearCacheVideo#文件:" + path + " 删除成功。");
                                }
                            }
                        }
                        cursor.close();
                    }
                } else {
                    // Before Q the real folder Movies/hdk_video_cache is used; it is created if
                    // missing, and if creation fails the method logs and returns.
                    File videosFolder = new File(Environment.getExternalStoragePublicDirectory(moviesDirectory), "hdk_video_cache");
                    if (!videosFolder.exists() && !videosFolder.mkdirs()) {
                        LogManager.Companion.getInstance().logInfo("delete : error: can't create Videos directory");
                        return;
                    }
                    File[] files = videosFolder.listFiles();
                    // listFiles gives null on an I/O error or a non-directory, and null and empty
                    // both skip the loop.
                    boolean noFiles = files == null || files.length == 0;
                    if (noFiles == false) {
                        for (File cacheFile : files) {
                            // Only a successfully deleted file is passed to the media scanner, so
                            // its media entry can be refreshed.
                            if (cacheFile.delete()) {
                                Objects.requireNonNull(LogManager.Companion);
                                MediaScannerConnection.scanFile(receiver, new String[]{cacheFile.getAbsolutePath()}, null, null);
                            }
                        }
                    }
                }
            }
        }

        public static final Uri findMediaUri(ContentResolver resolver, String path) {
            // On Q and later no lookup is done and null is returned; saveVideo calls this only on
            // older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return null;
            File file = new File(path);
            // A readable existing file counts as found and yields a file Uri.
            if (file.canRead() && file.exists()) {
                Objects.requireNonNull(LogManager.Companion);
                return Uri.fromFile(file);
            }

            Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Otherwise the media row whose _data equals the path is looked up, and the first
            // match's id becomes a content Uri.
            Cursor cursor = resolver.query(collection, new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA}, "_data == ?", new String[]{path}, null);
            if (cursor != null) {
                Throwable throwable = null;
                try {
                    if (cursor.moveToNext()) {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        Uri uri = ContentUris.withAppendedId(collection, id);
                        Objects.requireNonNull(LogManager.Companion);
                        return uri;
                    }
                } catch (Throwable t) {
                    // The failure is recorded so closeFinally can attach any close error to it as
                    // suppressed; the cursor is closed on every exit, including the early return.
                    throwable = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(cursor, throwable);
                }
            }
            return null;
        }
    }

    public static final VideoCache cache = null;

    /**
     * Serves both as the root of the relative path on Q and later and as the public directory name
     * before Q.
     */
    public static final String moviesDirectory = Environment.DIRECTORY_MOVIES;

    public static final Uri saveVideo(Context context, InputStream inputStream, String contentType, String folderName) {
        int build = Build.VERSION.SDK_INT;
        Uri uri;
        File videoFile;
        ContentResolver resolver = context.getContentResolver();
        // contentType must have a six-character prefix such as "video/": "video/mp4" gives "mp4"
        // and a name like "<millis>.mp4"; a shorter string throws StringIndexOutOfBoundsException.
        String extension = contentType.substring(6);
        String fileName = System.currentTimeMillis() + "." + extension;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, contentType);
        // MediaStore date columns are in seconds, hence the division of milliseconds by 1000.
        long currentTime = System.currentTimeMillis() / 1000;
        values.put(MediaStore.MediaColumns.DATE_ADDED, currentTime);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime);
        if (build >= Build.VERSION_CODES.Q) {
            videoFile = null;
            //11.0包含10.0存储路径默认目录为：内部存储 -> Movies
            String scoped = moviesDirectory + '/' + folderName;
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, scoped);
            // IS_PENDING 1 keeps the row hidden from other apps until the copy finishes and the
            // flag is reset.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri defaultUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            uri = resolver.insert(defaultUri, values);
        } else {
            File videoFolder = new File(Environment.getExternalStoragePublicDirectory(moviesDirectory), folderName);
            if (videoFolder.exists() || videoFolder.mkdirs()) {
                videoFile = new File(videoFolder, fileName);
                String name = FilesKt.getNameWithoutExtension(videoFile);
                String extend = FilesKt.getExtension(videoFile);
                String filePath = videoFile.getAbsolutePath();
                Uri foundUri = VideoCache.findMediaUri(resolver, filePath);
                // If "123.mp4" is taken, "123(1).mp4" is tried, then "123(2).mp4", and so on.
                int sequence = 1;
                // pick "name(n).ext" until no existing file or media entry has that path
                while (foundUri != null) {
                    String newName = name + "(" + sequence + ")." + extend;
                    videoFile = new File(videoFolder, newName);
                    foundUri = VideoCache.findMediaUri(resolver, videoFile.getAbsolutePath());
                    sequence += 1;
                }
                // Name and path are set after the loop so they describe the file finally chosen.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, videoFile.getName());
                filePath = videoFile.getAbsolutePath();
                Objects.requireNonNull(LogManager.Companion);
                values.put(MediaStore.MediaColumns.DATA, filePath);

                Uri genericVideoCollection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                uri = resolver.insert(genericVideoCollection, values);
            } else {
                LogManager.Companion.getInstance().logInfo("ContentResolver.insertMediaVideo#save: error: can't create Movies directory");
                videoFile = null;
                uri = null;
            }
        }

        // The input stream is left open here; it is closed only once an output stream has been
        // opened.
        if (uri == null) {
            LogManager.Companion.getInstance().logInfo("InputStream.saveToMovies#insert: error: uri == null");
            return null;
        } else {
            OutputStream out = null;
            try {
                out = resolver.openOutputStream(uri);
            } catch (FileNotFoundException e) {
                // A missing target leaves out null, so the method falls through to the final null
                // return.
                LogManager.Companion.getInstance().logInfo(Intrinsics.stringPlus("Uri.outputStream#save: open stream error: ", e));
            }
            if (out != null) {
                // Nested blocks close the input stream first, then the output stream, each adding
                // a close error to the pending failure as suppressed instead of replacing it.
                Throwable outThrowable = null;
                try {
                    Throwable throwable = null;
                    try {
                        // Copies in 8192-byte chunks.
                        ByteStreamsKt.copyTo(inputStream, out, 8192);
                        ContentValues newValues = new ContentValues();
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            if (videoFile != null) {
                                // SIZE is set only when a real file was chosen, and the scan
                                // broadcast uses that file's Uri or falls back to the content Uri.
                                newValues.put(MediaStore.MediaColumns.SIZE, videoFile.length());
                            }
                            resolver.update(uri, newValues, null, null);
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoFile != null ? Uri.fromFile(videoFile) : uri));
                        } else {
                            // Clearing the pending flag publishes the row to other apps.
                            newValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                            resolver.update(uri, newValues, null, null);
                        }
                    } catch (Throwable t) {
                        throwable = t;
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(inputStream, throwable);
                    }
                } catch (Throwable t) {
                    outThrowable = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(out, outThrowable);
                }
                // The Uri is returned only after both streams are closed.
                return uri;
            }
        }
        return null;
    }
}
