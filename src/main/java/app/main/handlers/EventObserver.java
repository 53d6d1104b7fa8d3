package app.main.handlers;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.syrozo.autosend.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EventObserver implements ActivityResultCallback {
    public final MainActivity activity;

    @Override
    public final void onActivityResult(Object obj) {
        MainActivity activity2 = this.activity;
        ActivityResult result = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        int i2 = result.getResultCode();
        // Result code 1375 reloads data and 1376 reruns initData. Any other code, including the
        // standard OK and cancel results, is ignored.
        if (i2 == 1375) {
            activity2.reloadData();
        } else if (i2 == 1376) {
            activity2.initData();
        }
    }

    public EventObserver(MainActivity activity) {
        this.activity = activity;
    }
}
