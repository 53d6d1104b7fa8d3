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
        // 268435456 is FLAG_ACTIVITY_NEW_TASK. Starting an activity from the application context
        // throws without it.
        intent.addFlags(268435456);
        owner.accessibilityService.getApplicationContext().startActivity(intent);
    }

    public LaunchGhostActivityTask(BaseAccessibilityOperator owner) {
        this.owner = owner;
    }
}
