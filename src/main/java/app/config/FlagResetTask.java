package app.config;

/**
 * Runs 500 ms after an activity paused: if none resumed since, the app has left the foreground.
 */
public final class FlagResetTask implements Runnable {
    private final ForegroundTracker tracker;

    public FlagResetTask(ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (tracker.isPaused) {
            tracker.hasResumed = false;
        }
    }
}
