package app.socket;

import kotlin.jvm.internal.Intrinsics;

/**
 * Calls onError on the manager's receiver as it stands when this runs. It carries no details
 * and is skipped while receiver is null.
 */
public final class ErrorCallbackRunnable implements Runnable {
    public final WebSocketManager manager;

    public ErrorCallbackRunnable(WebSocketManager webSocketManager) {
        this.manager = webSocketManager;
    }

    public final void run() {
        WebSocketManager webSocketManager = this.manager;
        Intrinsics.checkNotNullParameter(webSocketManager, "this$0");
        ReceiveCallback receiveCallback = webSocketManager.receiver;
        if (receiveCallback != null) {
            receiveCallback.onError();
        }
    }
}
