/*
 * Wraps a text in a SocketStatusMsg and hands it, with its error flag, to the manager's
 * listener.onSocketStatus. The listener is read at run time, and nothing is delivered while it is
 * null.
 */
package app.socket;

import com.syrozo.autosend.bean.SocketStatusMsg;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyStatusMessageRunnable implements Runnable {
    public final String msg;
    public final WebSocketManager manager;
    /**
     * Passed through unchanged as the second argument of onSocketStatus.
     */
    public final boolean isError;

    public NotifyStatusMessageRunnable(String str, WebSocketManager webSocketManager, boolean isError) {
        this.msg = str;
        this.manager = webSocketManager;
        this.isError = isError;
    }

    public final void run() {
        String str = this.msg;
        WebSocketManager webSocketManager = this.manager;
        boolean isError = this.isError;
        Intrinsics.checkNotNullParameter(str, "$msg");
        Intrinsics.checkNotNullParameter(webSocketManager, "this$0");
        // The timestamp is taken when run executes, not when the runnable is built, so a delayed
        // post carries the later time.
        SocketStatusMsg socketStatusMsg = new SocketStatusMsg(System.currentTimeMillis(), str);
        WebSocketManager.SocketListener socketListener = webSocketManager.listener;
        if (socketListener != null) {
            socketListener.onSocketStatus(socketStatusMsg, isError);
        }
    }
}
