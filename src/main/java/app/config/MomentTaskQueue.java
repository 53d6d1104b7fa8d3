package app.config;

import com.syrozo.autosend.bean.SendMomentData;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The moment tasks received from the server, waiting for the automation, and the automation's
 * state: busy while a task runs, paused once a task's result is reported.
 */
public final class MomentTaskQueue {
    public final ConcurrentLinkedQueue<SendMomentData> queue = new ConcurrentLinkedQueue<>();
    public int count;
    public boolean paused;
    public boolean busy;

    private MomentTaskQueue() {
    }

    /** The next task, in arrival order, when none runs: the automation is then busy and no longer paused. */
    public synchronized SendMomentData next() {
        SendMomentData task = busy ? null : queue.poll();
        if (task != null) {
            busy = true;
            paused = false;
        }
        return task;
    }

    public static final class SingletonHolder {
        public static final MomentTaskQueue INSTANCE = new MomentTaskQueue();
    }
}
