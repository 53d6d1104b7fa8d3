/*
 * Downloads each URL in turn, decodes it to a bitmap and saves it through MomentSender.saveImage,
 * adding each returned URI to the shared list. It then looks in the cache folder for names
 * containing each URL's lowercase MD5 to find images that are missing. On Android Q and above the
 * folder is read through MediaStore, and on older versions directly from the file system. With
 * nothing missing it posts success to the main executor. Otherwise it retries once through
 * downloadImages with retryOnFail set to false, or it posts an error.
 */
package app.config;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.syrozo.autosend.BasicApp;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.autosend.request.CacheCleaner;
import app.log.LogManager;

/**
 * 图片下载任务。
 */
public final class ImageDownloadTask implements Runnable {
    public final MomentSender cacheManager;
    public final List urls;
    public final Context context;
    public final ArrayList uris;
    public final MomentSender.SendCallback callback;
    public final boolean retryOnFail;

    public ImageDownloadTask(MomentSender cacheManager, List list, Context context, ArrayList uris, MomentSender.SendCallback sendCallback, boolean retryOnFail) {
        this.cacheManager = cacheManager;
        this.urls = list;
        this.context = context;
        this.uris = uris;
        this.callback = sendCallback;
        this.retryOnFail = retryOnFail;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MomentSender cacheManager = this.cacheManager;
        List list = this.urls;
        Context context = this.context;
        ArrayList uris = this.uris;
        MomentSender.SendCallback callback = this.callback;
        boolean retryOnFail = this.retryOnFail;
        // A null list skips the downloads but still runs the check; with no keys nothing can be
        // missing, so success is reported.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String url = (String) list.get(i);
                try {
                    URLConnection connection = new URL(url).openConnection();
                    // Connecting and reading are each limited to 12 seconds; a timeout throws and
                    // is handled as a failed URL.
                    connection.setConnectTimeout(12000);
                    connection.setReadTimeout(12000);
                    Uri saveImage;
                    try (InputStream in = connection.getInputStream()) {
                        // decodeStream returns null for data it cannot decode, and that null is
                        // passed on to saveImage unchanged; the stream is closed before the result
                        // is used.
                        saveImage = cacheManager.saveImage(context, BitmapFactory.decodeStream(in), url);
                    }
                    if (saveImage != null) {
                        // Only non-null URIs are collected; whether the URL counts as missing is
                        // decided later by the folder check, not by this result.
                        uris.add(saveImage);
                    }
                    try {
                        // A successful download is followed by a one-second pause before the next
                        // URL; a URL that failed skips the pause.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        Log.e("LogManager", "延迟出错。", e);
                    }
                } catch (Exception e2) {
                    // A failure on one URL is logged and the loop moves on to the next URL.
                    Log.e("LogManager", "下载图片出错。", e2);
                    if (e2.getMessage() != null) {
                        LogManager.getInstance().logEvent("图片：" + url + " 下载失败！详细：" + e2.getMessage());
                    } else {
                        LogManager.getInstance().logEvent("图片：" + url + " 下载失败！");
                    }
                }
            }
        }
        if (callback != null) {
            // The scan-start notice is posted before the folder check begins.
            BasicApp.executors.mainExecutor.execute(new ImageScanStartTask(callback));
        }
        ArrayList missingUrls = new ArrayList();
        if (context != null) {
            // 以 URL 的 MD5（小写）匹配缓存目录中的图片，找出未缓存成功的地址
            List keys = new ArrayList();
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // keys follows list one to one, which lets an index map a missing key back to
                    // its URL.
                    String md5 = CommonUtils.md5((String) it.next());
                    keys.add(md5.toLowerCase(Locale.ROOT));
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                List titles = new ArrayList();
                Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
                // Queries images on primary external storage; only rows whose relative_path
                // contains "hdk_image_cache" add their title.
                Cursor query = context.getContentResolver().query(contentUri, new String[]{"relative_path", "title"}, null, null);
                if (query != null) {
                    while (query.moveToNext()) {
                        String relativePath = query.getString(query.getColumnIndex("relative_path"));
                        if (relativePath != null && relativePath.contains("hdk_image_cache")) {
                            String title = query.getString(query.getColumnIndex("title"));
                            if (title != null) {
                                titles.add(title);
                            }
                        }
                    }
                    query.close();
                }
                // The entries in keys are built in the same order as list, so this counter maps
                // a missing key back to its original URL.
                int index = 0;
                for (Object obj : keys) {
                    int next = index + 1;
                    String key = (String) obj;
                    ArrayList matches = new ArrayList();
                    for (Object title : titles) {
                        // This is a substring match: a key counts as present if any title contains
                        // the hash anywhere, even with other text around it.
                        if (((String) title).contains(key)) {
                            matches.add(title);
                        }
                    }
                    if (matches.isEmpty() && list != null) {
                        missingUrls.add(list.get(index));
                    }
                    index = next;
                }
            } else {
                // Before Q, file names in the public directory's hdk_image_cache folder are
                // matched the same way. If the folder does not exist, nothing is marked missing
                // and success is reported.
                File file = new File(Environment.getExternalStoragePublicDirectory(CacheCleaner.directoryType), "hdk_image_cache");
                if (!file.exists()) {
                    LogManager.Companion.getInstance().logInfo("文件夹：" + file.getPath() + " 不存在。");
                } else {
                    ArrayList fileNames = new ArrayList();
                    File[] files = file.listFiles();
                    // When listFiles returns null, fileNames stays empty and every URL is marked
                    // missing.
                    if (files != null && files.length != 0) {
                        for (File file1 : files) {
                            fileNames.add(file1.getName());
                        }
                    }
                    int index = 0;
                    for (Object obj : keys) {
                        int next = index + 1;
                        String key = (String) obj;
                        ArrayList matches = new ArrayList();
                        for (Object fileName : fileNames) {
                            if (((String) fileName).contains(key)) {
                                matches.add(fileName);
                            }
                        }
                        if (matches.isEmpty() && list != null) {
                            missingUrls.add(list.get(index));
                        }
                        index = next;
                    }
                }
            }
        }
        // A null context also reaches this branch with an empty missingUrls, so it reports
        // success.
        if (missingUrls.isEmpty()) {
            if (callback != null) {
                BasicApp.executors.mainExecutor.execute(new ImageDownloadSuccessTask(callback, uris));
            }
        } else if (retryOnFail) {
            if (callback != null) {
                BasicApp.executors.mainExecutor.execute(new ImageScanProgressTask(callback, "存在未下载成功的图片：" + missingUrls + "，再次重新下载。"));
            }
            // Passing false makes the second round report an error instead of retrying again, and
            // the same uris list keeps gathering URIs.
            cacheManager.downloadImages(context, list, uris, false, callback);
        } else if (callback != null) {
            BasicApp.executors.mainExecutor.execute(new ImageDownloadErrorTask(callback, "图片重新下载失败，请检查图片地址或者手机网络情况！"));
            LogManager.getInstance().logEvent("图片重新下载失败，请检查图片地址或者手机网络情况！");
        }
    }
}
