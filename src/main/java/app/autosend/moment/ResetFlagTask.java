package app.autosend.moment;

import app.config.MomentTaskQueue;

/**
 * Clears busy on the queue holder's static INSTANCE.
 */
public final class ResetFlagTask implements Runnable {
    public static final ResetFlagTask INSTANCE = new ResetFlagTask();

    @Override // java.lang.Runnable
    public final void run() {
        MomentTaskQueue.SingletonHolder.INSTANCE.busy = false;
    }
}
