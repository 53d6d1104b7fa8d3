package app.socket;

import kotlin.jvm.internal.Intrinsics;

/**
 * Calls onHeartbeat on the manager's receiver as it stands when this runs. Nothing happens
 * while receiver is null.
 */
public final class HeartbeatCallbackRunnable implements Runnable {
    public final WebSocketManager manager;

    public HeartbeatCallbackRunnable(WebSocketManager webSocketManager) {
        this.manager = webSocketManager;
    }

    public final void run() {
        WebSocketManager webSocketManager = this.manager;
        Intrinsics.checkNotNullParameter(webSocketManager, "this$0");
        ReceiveCallback receiveCallback = webSocketManager.receiver;
        if (receiveCallback != null) {
            receiveCallback.onHeartbeat();
        }
    }
}
