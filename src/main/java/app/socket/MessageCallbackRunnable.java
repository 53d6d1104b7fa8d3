package app.socket;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the stored text to receiver.onMessage. The callback is read at run time, so text
 * posted before one is set is lost.
 */
public final class MessageCallbackRunnable implements Runnable {
    public final WebSocketManager manager;
    public final String text;

    public MessageCallbackRunnable(WebSocketManager webSocketManager, String str) {
        this.manager = webSocketManager;
        this.text = str;
    }

    public final void run() {
        WebSocketManager webSocketManager = this.manager;
        String str = this.text;
        Intrinsics.checkNotNullParameter(webSocketManager, "this$0");
        Intrinsics.checkNotNullParameter(str, "$text");
        ReceiveCallback receiveCallback = webSocketManager.receiver;
        if (receiveCallback != null) {
            receiveCallback.onMessage(str);
        }
    }
}
