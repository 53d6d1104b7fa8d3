/*
 * Schedules reconnect attempts for a WebSocketManager with growing delays. Each scheduleReconnect
 * call advances a pair of delays, counts the attempt and starts an RxJava countdown whose
 * completion calls client.connect(). At most one countdown is pending, because the old one is
 * disposed first. reset returns the delays and count to their starting values and cancels any
 * pending countdown.
 */
package app.socket;

import app.log.LogManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

public final class ReconnectPolicy {
    public final WebSocketManager client;
    /**
     * Pending countdown, or null when none is scheduled.
     */
    public DisposableObserver<Long> retryCallback;
    public long currentDelay;
    public long previousDelay;
    public int retryCount;

    public ReconnectPolicy(WebSocketManager webSocketManager) {
        Intrinsics.checkNotNullParameter(webSocketManager, "socketClient");
        this.client = webSocketManager;
        // Starting pair 1 and 2 makes the first wait 3 seconds: waits then run 3, 5, 8, 13, 21,
        // 34, 55, 89, 144, 233, 377, then 600 from the twelfth call on.
        this.previousDelay = 1;
        this.currentDelay = 2;
    }

    public void reset() {
        LogManager.Companion.getInstance().logEvent("已重置重连策略。");
        this.retryCount = 0;
        this.previousDelay = 1;
        this.currentDelay = 2;
        DisposableObserver<Long> observer = this.retryCallback;
        if (observer != null) {
            observer.dispose();
        }
        this.retryCallback = null;
    }

    public void scheduleReconnect() {
        // Fibonacci backoff: each delay is the sum of the previous two, capped at 600 seconds.
        long previous = this.previousDelay;
        long current = this.currentDelay;
        long delay = previous + current;
        this.previousDelay = current;
        // Kept at the cap, so the sums stay within a long over all 150 retries.
        this.currentDelay = Math.min(delay, 600L);
        int count = this.retryCount + 1;
        this.retryCount = count;
        // The 151st call logs, resets and schedules nothing; because reset sets the count back to
        // 0, a later call starts again from 3 seconds.
        if (count > 150) {
            LogManager.Companion companion = LogManager.Companion;
            companion.getInstance().logEvent("已达最大重试次数，退出重试。");
            reset();
            return;
        }
        if (delay > 600L) {
            delay = 600L;
        }
        LogManager.Companion.getInstance().logEvent("已断开连接，正在重试第 " + this.retryCount + " 次，重连将在 " + delay + " 秒后。");
        // The previous observer is disposed before the new one replaces it.
        DisposableObserver<Long> previousObserver = this.retryCallback;
        if (previousObserver != null) {
            previousObserver.dispose();
        }
        // intervalRange emits delay ticks one second apart, starting at once, and completes after
        // the last, so a delay of 3 gives ticks at 0, 1 and 2 seconds and completion after about 2
        // seconds.
        Observable<Long> countdown = Observable.intervalRange(0L, delay, 0L, 1L, TimeUnit.SECONDS);
        // Only onComplete acts: it logs and calls client.connect(). The others ignore their arguments.
        DisposableObserver<Long> observer = new DisposableObserver<Long>() {
            @Override
            public void onComplete() {
                LogManager.Companion companion = LogManager.Companion;
                companion.getInstance().logEvent("正在重新连接...");
                // Runs on the thread the countdown's scheduler uses for its ticks, not on the
                // caller's thread.
                ReconnectPolicy.this.client.connect();
            }

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onNext(Long tick) {
            }
        };
        countdown.subscribe(observer);
        this.retryCallback = observer;
    }
}
