package app.ui.listeners;

import android.widget.CompoundButton;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.syrozo.autosend.log.DeleteLogWork;
import com.syrozo.autosend.log.UploadLogWork;
import com.syrozo.autosend.ui.LogActivity;
import com.tencent.mmkv.MMKV;

import app.config.ConfigStore;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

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
        if (mmkv != null) {
            mmkv.encode("status_auto_log_enable", isChecked);
        }
        if (isChecked) {
            WorkManagerImpl instance = WorkManagerImpl.getInstance(logActivity);
            Objects.requireNonNull(instance);
            // ends the log-deleting work on the background executor before the upload work is scheduled
            e.c0.x.t.b stopWorkRunnable = new e.c0.x.t.b(instance, "work_tag_delete", true);
            ((e.c0.x.t.q.b) instance.d).a.execute(stopWorkRunnable);
            WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(UploadLogWork.class, 15L, TimeUnit.MINUTES).d(15L, TimeUnit.MINUTES);
            builder.c.add("work_tag_upload");
            WorkRequest build = builder.a();
            Intrinsics.checkNotNullExpressionValue(build, "PeriodicWorkRequestBuilder<UploadLogWork>(15.toLong(), TimeUnit.MINUTES)\n                        .setInitialDelay(15, TimeUnit.MINUTES)\n                        .addTag(Constant.WORK_TAG_UPLOAD)\n                        .build()");
            WorkManagerImpl.getInstance(logActivity).enqueueUniquePeriodicWork("work_tag_upload", keep, (PeriodicWorkRequest) build);
        } else {
            WorkManagerImpl instance2 = WorkManagerImpl.getInstance(logActivity);
            Objects.requireNonNull(instance2);
            // ends the log-uploading work on the background executor before the delete work is scheduled
            e.c0.x.t.b stopWorkRunnable2 = new e.c0.x.t.b(instance2, "work_tag_upload", true);
            ((e.c0.x.t.q.b) instance2.d).a.execute(stopWorkRunnable2);
            WorkRequest.Builder builder2 = new PeriodicWorkRequest.Builder(DeleteLogWork.class, 120L, TimeUnit.MINUTES);
            builder2.c.add("work_tag_delete");
            WorkRequest build2 = builder2.a();
            Intrinsics.checkNotNullExpressionValue(build2, "PeriodicWorkRequestBuilder<DeleteLogWork>(120.toLong(), TimeUnit.MINUTES)\n                        .addTag(Constant.WORK_TAG_DELETE)\n                        .build()");
            WorkManagerImpl.getInstance(logActivity).enqueueUniquePeriodicWork("work_tag_delete", keep, (PeriodicWorkRequest) build2);
        }
    }
}
