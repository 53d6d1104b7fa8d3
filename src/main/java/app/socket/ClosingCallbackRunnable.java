package app.socket;

import kotlin.jvm.internal.Intrinsics;

/**
 * Calls onClosing on the manager's receiver as it stands when this runs. Nothing happens
 * while receiver is null.
 */
public final class ClosingCallbackRunnable implements Runnable {
    public final WebSocketManager manager;

    public ClosingCallbackRunnable(WebSocketManager webSocketManager) {
        this.manager = webSocketManager;
    }

    public final void run() {
        WebSocketManager webSocketManager = this.manager;
        Intrinsics.checkNotNullParameter(webSocketManager, "this$0");
        ReceiveCallback receiveCallback = webSocketManager.receiver;
        if (receiveCallback != null) {
            receiveCallback.onClosing();
        }
    }
}
