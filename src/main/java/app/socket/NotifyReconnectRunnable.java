/*
 * Calls onReconnect on the manager's listener, read when the runnable runs rather than when it is
 * built; nothing happens while the listener is null.
 */
package app.socket;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyReconnectRunnable implements Runnable {
    public final WebSocketManager manager;

    public NotifyReconnectRunnable(WebSocketManager webSocketManager) {
        this.manager = webSocketManager;
    }

    public final void run() {
        WebSocketManager webSocketManager = this.manager;
        Intrinsics.checkNotNullParameter(webSocketManager, "this$0");
        WebSocketManager.SocketListener socketListener = webSocketManager.listener;
        if (socketListener != null) {
            socketListener.onReconnect();
        }
    }
}
