/*
 * Reacts to the auto-log switch on the log screen by saving its state and swapping which periodic
 * background job is registered with WorkManager. Turning it on cancels the unique
 * "work_tag_delete" job and enqueues an upload job that repeats every 15 minutes after a first
 * 15-minute delay. Turning it off cancels "work_tag_upload" and enqueues a delete job that repeats
 * every 120 minutes. Both enqueues use KEEP, so a job already enqueued under the same unique name
 * keeps its existing schedule instead of being replaced.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import com.syrozo.autosend.log.DeleteLogWork;
import com.syrozo.autosend.log.UploadLogWork;
import com.syrozo.autosend.ui.LogActivity;
import com.tencent.mmkv.MMKV;

import app.config.ConfigStore;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Holds the log screen only as the Context that WorkManager needs.
 */
public final class AutoLogToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final LogActivity logActivity;

    public AutoLogToggleListener(LogActivity logActivity) {
        this.logActivity = logActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LogActivity logActivity = this.logActivity;
        int defaultTab = LogActivity.DEFAULT_TAB;
        ExistingPeriodicWorkPolicy keep = ExistingPeriodicWorkPolicy.KEEP;
        Intrinsics.checkNotNullParameter(logActivity, "this$0");
        ConfigStore configStore = ConfigStore.INSTANCE;
        MMKV mmkv = ConfigStore.store;
        // If the MMKV store has not been set up, the switch state is not saved, but the jobs below
        // are still scheduled.
        if (mmkv != null) {
            mmkv.encode("status_auto_log_enable", isChecked);
        }
        if (isChecked) {
            WorkManager instance = WorkManager.getInstance(logActivity);
            Objects.requireNonNull(instance);
            // ends the log-deleting work on the background executor before the upload work is scheduled
            instance.cancelUniqueWork("work_tag_delete");
            // Fifteen minutes is the shortest repeat interval WorkManager allows for periodic
            // work. The initial delay keeps the first upload from running as soon as the switch is
            // turned on.
            WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(UploadLogWork.class, 15L, TimeUnit.MINUTES).setInitialDelay(15L, TimeUnit.MINUTES);
            builder.addTag("work_tag_upload");
            WorkRequest build = builder.build();
            Intrinsics.checkNotNullExpressionValue(build, "PeriodicWorkRequestBuilder<UploadLogWork>(15.toLong(), TimeUnit.MINUTES)\n                        .setInitialDelay(15, TimeUnit.MINUTES)\n                        .addTag(Constant.WORK_TAG_UPLOAD)\n                        .build()");
            // With KEEP, turning the switch on again while an upload job with this name is still
            // enqueued leaves its timing unchanged.
            WorkManager.getInstance(logActivity).enqueueUniquePeriodicWork("work_tag_upload", keep, (PeriodicWorkRequest) build);
        } else {
            WorkManager instance = WorkManager.getInstance(logActivity);
            Objects.requireNonNull(instance);
            // ends the log-uploading work on the background executor before the delete work is scheduled
            instance.cancelUniqueWork("work_tag_upload");
            // No initial delay is set here, so the first delete run may start as soon as
            // WorkManager is able to run it.
            WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(DeleteLogWork.class, 120L, TimeUnit.MINUTES);
            builder.addTag("work_tag_delete");
            WorkRequest build = builder.build();
            Intrinsics.checkNotNullExpressionValue(build, "PeriodicWorkRequestBuilder<DeleteLogWork>(120.toLong(), TimeUnit.MINUTES)\n                        .addTag(Constant.WORK_TAG_DELETE)\n                        .build()");
            WorkManager.getInstance(logActivity).enqueueUniquePeriodicWork("work_tag_delete", keep, (PeriodicWorkRequest) build);
        }
    }
}
