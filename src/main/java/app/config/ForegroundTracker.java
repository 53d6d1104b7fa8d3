/*
 * Tracks visibility through activity lifecycle callbacks. startedCount counts activities that have
 * started and not yet stopped, and isPaused and hasResumed follow pause and resume events. Each
 * pause schedules a FlagResetTask 500 ms later, and a resume inside that window cancels it, so a
 * quick switch between activities never lets the reset run.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

/**
 * 前台追踪器工具类（单例）。
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static final ForegroundTracker INSTANCE = new ForegroundTracker();
    public boolean hasResumed = false;
    public boolean isPaused = true;
    public final Handler handler = new Handler();
    public Runnable pendingTask;
    /**
     * Goes up on each start and down on each stop; for example, two activities started and one
     * stopped leaves 1.
     */
    public int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isPaused = false;
        hasResumed = true;
        // Cancels a reset scheduled by the pause just before this resume.
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isPaused = true;
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        // The previous task is removed first, so at most one reset is pending, and the new one is
        // kept so the next resume or pause can cancel it.
        handler.postDelayed(pendingTask = new FlagResetTask(this), 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
