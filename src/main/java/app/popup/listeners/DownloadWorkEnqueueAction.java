/*
 * Zero-argument Kotlin function that schedules the update download. It serializes the popup's
 * dataBean to JSON, stores it under "UPDATE_DATA" in WorkManager input Data, and builds a one-time
 * DownloadWorker request. The request is enqueued as unique work named "UpdateDownloadWorker", and
 * the function returns Unit.
 */
package app.popup.listeners;

import android.view.View;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.syrozo.autosend.download.DownloadWorker;
import com.syrozo.autosend.pop.DownLoadTipsPopup;

import com.blankj.utilcode.util.GsonUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DownloadWorkEnqueueAction extends Lambda implements Function0 {
    public final DownLoadTipsPopup popup;
    public final View view;

    public DownloadWorkEnqueueAction(DownLoadTipsPopup downLoadTipsPopup, View view) {
        // super(0) sets the Lambda's arity to zero, matching Function0.
        super(0);
        this.popup = downLoadTipsPopup;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        Pair<String, String> pair = new Pair<>("UPDATE_DATA", GsonUtils.toJson(this.popup.dataBean));
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DownloadWorker.class);
        Pair[] pairArr = {pair};
        Data.Builder dataBuilder = new Data.Builder();
        // The array holds one entry, so exactly one key is written into the Data.
        for (int index = 0; index < 1; index++) {
            Pair entry = pairArr[index];
            dataBuilder.put((String) entry.getFirst(), entry.getSecond());
        }
        Data data = dataBuilder.build();
        // set the input data of the work request
        builder.setInputData(data);
        OneTimeWorkRequest request = (OneTimeWorkRequest) builder.build();
        // APPEND_OR_REPLACE chains this request after pending work with the same name. If that
        // existing chain has failed or been cancelled, a new chain is started instead.
        WorkManagerImpl.getInstance(this.view.getContext()).enqueueUniqueWork("UpdateDownloadWorker", ExistingWorkPolicy.APPEND_OR_REPLACE, request);
        return Unit.INSTANCE;
    }
}
