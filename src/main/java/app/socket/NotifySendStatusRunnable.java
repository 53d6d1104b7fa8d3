/*
 * Delivers one SendStatus to the manager's listener.onStatus, reading the listener only when this
 * runs. A status posted while no listener is set is dropped rather than kept for later.
 */
package app.socket;

import com.syrozo.autosend.bean.SendStatus;

import kotlin.jvm.internal.Intrinsics;

public final class NotifySendStatusRunnable implements Runnable {
    public final WebSocketManager manager;
    public final SendStatus status;

    public NotifySendStatusRunnable(WebSocketManager webSocketManager, SendStatus sendStatus) {
        this.manager = webSocketManager;
        this.status = sendStatus;
    }

    public final void run() {
        WebSocketManager webSocketManager = this.manager;
        SendStatus sendStatus = this.status;
        Intrinsics.checkNotNullParameter(webSocketManager, "this$0");
        // A null status throws here before any listener is called.
        Intrinsics.checkNotNullParameter(sendStatus, "$status");
        WebSocketManager.SocketListener socketListener = webSocketManager.listener;
        if (socketListener != null) {
            socketListener.onStatus(sendStatus);
        }
    }
}
