/*
 * Calls onDisconnected on the manager's listener as it stands when this runs, and no other
 * listener method; nothing happens while the listener is null.
 */
package app.socket;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyHeartbeatRunnable implements Runnable {
    public final WebSocketManager manager;

    public NotifyHeartbeatRunnable(WebSocketManager webSocketManager) {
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
