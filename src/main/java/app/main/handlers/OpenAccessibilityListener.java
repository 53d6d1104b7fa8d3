/*
 * When the bound view is clicked, opens the system accessibility settings screen, launched from
 * the main activity.
 */
package app.main.handlers;

import android.content.Intent;
import android.view.View;

import com.syrozo.autosend.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenAccessibilityListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK marks the settings screen to be launched as a new task instead of
        // inside the activity's own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public OpenAccessibilityListener(MainActivity activity) {
        this.activity = activity;
    }
}
