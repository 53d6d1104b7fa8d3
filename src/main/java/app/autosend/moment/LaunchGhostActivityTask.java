package app.autosend.moment;

import android.content.Intent;

import app.accessibility.BaseAccessibilityOperator;

import com.syrozo.autosend.ui.GhostActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchGhostActivityTask implements Runnable {
    public final BaseAccessibilityOperator owner;

    @Override // java.lang.Runnable
    public final void run() {
        BaseAccessibilityOperator owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intent intent = new Intent(owner.accessibilityService.getApplicationContext(), GhostActivity.class);
        // Starting an activity from the application context throws without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.accessibilityService.getApplicationContext().startActivity(intent);
    }

    public LaunchGhostActivityTask(BaseAccessibilityOperator owner) {
        this.owner = owner;
    }
}
