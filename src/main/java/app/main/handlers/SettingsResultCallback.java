/*
 * Handles the result of an activity launched for a result by the main activity, mapping two custom
 * result codes to refresh actions.
 */
package app.main.handlers;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.syrozo.autosend.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsResultCallback implements ActivityResultCallback {
    public final MainActivity activity;

    @Override
    public final void onActivityResult(Object obj) {
        MainActivity activity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        int resultCode = result.getResultCode();
        // 1375 reloads data and 1376 runs initData again. Any other code, including RESULT_OK and
        // RESULT_CANCELED, does nothing.
        if (resultCode == 1375) {
            activity.reloadData();
        } else if (resultCode == 1376) {
            activity.initData();
        }
    }

    public SettingsResultCallback(MainActivity activity) {
        this.activity = activity;
    }
}
