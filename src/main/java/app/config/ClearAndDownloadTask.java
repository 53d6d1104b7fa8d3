/*
 * Clears the image cache and empties the shared URI list, then hands the URL list to an
 * ImageDownloadTask on the work executor. Progress messages go through the callback's reporter
 * before and after the clear. The same uris list instance is passed on so that the download task
 * can refill it. As a Kotlin Function0, invoke returns as soon as the task is queued and always
 * returns null.
 */
package app.config;

import android.content.Context;

import com.syrozo.autosend.BasicApp;

import java.util.ArrayList;
import java.util.List;

import app.autosend.request.CacheCleaner;
import kotlin.jvm.functions.Function0;

/**
 * 清除缓存并下载图片任务。
 */
public final class ClearAndDownloadTask implements Function0 {
    public final MomentSender cacheManager;
    public final MomentSender.SendCallback callback;
    public final Context context;
    public final ArrayList uris;
    public final List urls;
    public final boolean retryOnFail;

    public ClearAndDownloadTask(MomentSender cacheManager, MomentSender.SendCallback sendCallback, Context context, ArrayList uris, List list, boolean retryOnFail) {
        this.cacheManager = cacheManager;
        this.callback = sendCallback;
        this.context = context;
        this.uris = uris;
        this.urls = list;
        this.retryOnFail = retryOnFail;
    }

    @Override
    public final Object invoke() {
        MomentSender cacheManager = this.cacheManager;
        MomentSender.SendCallback callback = this.callback;
        Context context = this.context;
        ArrayList uris = this.uris;
        List urls = this.urls;
        boolean retryOnFail = this.retryOnFail;
        if (callback != null) {
            // The callback is cast to MomentSender.CallbackWrapper, so any other SendCallback
            // implementation fails here with a ClassCastException; a null reporter just skips the
            // message.
            MomentSender.ProgressReporter progressReporter = ((MomentSender.CallbackWrapper) callback).progressReporter;
            if (progressReporter != null) {
                progressReporter.onSuccess("清空缓存图片...");
            }
        }
        CacheCleaner.clearCache(context);
        // Emptying the list after the cache is cleared drops URIs that pointed to the images just
        // removed; the download task appends fresh ones to this same list.
        uris.clear();
        if (callback != null) {
            MomentSender.ProgressReporter progressReporter = ((MomentSender.CallbackWrapper) callback).progressReporter;
            if (progressReporter != null) {
                progressReporter.onError("开始下载图片。");
            }
        }
        // The download runs off the calling thread, and nothing here waits for it to finish.
        BasicApp.executors.workExecutor.execute(new ImageDownloadTask(cacheManager, urls, context, uris, callback, retryOnFail));
        return null;
    }
}
