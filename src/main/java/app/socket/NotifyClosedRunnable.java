/*
 * Calls onDisconnected on the manager's listener, read when the runnable runs rather than when it
 * is built, so whichever listener is set at that moment is used; nothing happens while it is null.
 */
package app.socket;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyClosedRunnable implements Runnable {
    public final WebSocketManager manager;

    public NotifyClosedRunnable(WebSocketManager webSocketManager) {
        this.manager = webSocketManager;
    }

    public final void run() {
        WebSocketManager webSocketManager = this.manager;
        Intrinsics.checkNotNullParameter(webSocketManager, "this$0");
        WebSocketManager.SocketListener socketListener = webSocketManager.listener;
        if (socketListener != null) {
            socketListener.onDisconnected();
        }
    }
}
