/*
 * Passes the stored text to the manager's listener.onMessage, reading the listener at run time;
 * while it is null the text is dropped.
 */
package app.socket;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyMessageRunnable implements Runnable {
    public final WebSocketManager manager;
    public final String text;

    public NotifyMessageRunnable(WebSocketManager webSocketManager, String str) {
        this.manager = webSocketManager;
        this.text = str;
    }

    public final void run() {
        WebSocketManager webSocketManager = this.manager;
        String str = this.text;
        Intrinsics.checkNotNullParameter(webSocketManager, "this$0");
        // A null text throws here, before the listener is read.
        Intrinsics.checkNotNullParameter(str, "$str");
        WebSocketManager.SocketListener socketListener = webSocketManager.listener;
        if (socketListener != null) {
            socketListener.onMessage(str);
        }
    }
}
