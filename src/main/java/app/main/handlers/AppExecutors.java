/*
 * Supplies two executors: a fixed pool of 30 threads for background work, and one that runs tasks
 * on the Android main thread by posting them to a Handler bound to the main looper.
 */
package app.main.handlers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    public final Executor workExecutor;
    public final Executor mainExecutor;

    public AppExecutors() {
        Executors.newSingleThreadExecutor();
        ExecutorService workPool = Executors.newFixedThreadPool(30);
        MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
        this.workExecutor = workPool;
        this.mainExecutor = mainThreadExecutor;
    }

    /**
     * Posted tasks run one by one in posting order on the UI thread after the current main-thread
     * message finishes, not inline on the calling thread.
     */
    public static class MainThreadExecutor implements Executor {
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    }
}
