package app.socket;

/**
 * Invoked only through WebSocketManager.receiver, which SocketThread.run assigns.
 */
public interface ReceiveCallback {
    void onClosing();

    void onError();

    void onHeartbeat();

    void onMessage(String str);

    void onOpen();
}
