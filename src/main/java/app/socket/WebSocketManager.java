/*
 * Keeps one OkHttp websocket to the backend and turns its callbacks into main-thread
 * notifications. connect opens a socket only when client is set and no connection is open or
 * opening. SocketCallback then updates the connected and connecting flags on OkHttp's thread and
 * posts each event to the main-looper handler. A self-reposting heartbeat runs from onOpen until
 * the connection is lost. lost clears the flags, stops the heartbeat and, while running is true,
 * asks reconnectPolicy to schedule another attempt. client, request and reconnectPolicy must be
 * assigned before connect is called.
 */
package app.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.GsonUtils;
import com.syrozo.autosend.bean.SendDetail;
import com.syrozo.autosend.bean.SendStatus;
import com.syrozo.autosend.bean.SocketStatusMsg;

import app.config.ConfigStore;
import app.log.LogManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The device's websocket to the backend, built by SocketThread. Events reach the receiver and
 * the listener on the main thread; the SendDetail heartbeat goes out on open and every 30 s; a
 * lost connection is retried through ReconnectPolicy while running.
 */
public final class WebSocketManager {
    private static final long HEARTBEAT_MS = 30_000L;
    /**
     * Incoming text containing this route is taken as a heartbeat reply and is not forwarded as a
     * message.
     */
    private static final String HEARTBEAT_ROUTE = "/device/heartbeat";

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read from ConfigStore once, when the manager is built.
     */
    public final String baseWsUrl = ConfigStore.getEnvironment().getBase_ws();
    public SendDetail sendDetail;
    public OkHttpClient client;
    public Request request;
    public ReconnectPolicy reconnectPolicy;
    public ReceiveCallback receiver;
    public SocketListener listener;
    /**
     * Set by connect. lost schedules a reconnect only while this is true.
     */
    public boolean running;
    public WebSocket webSocket;
    public boolean connected;
    public boolean connecting;

    /**
     * Sends one heartbeat and reposts itself 30 s later on the main looper, so the chain runs
     * until removeCallbacks cuts it.
     */
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat();
            handler.postDelayed(this, HEARTBEAT_MS);
        }
    };

    public WebSocketManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two callers cannot both pass the guard and open two sockets. A call
     * while connected, while connecting, or without a client does nothing.
     */
    public synchronized void connect() {
        if (connected || connecting || client == null) {
            return;
        }
        running = true;
        connecting = true;
        showMessage("正在连接服务器...", false);
        webSocket = client.newWebSocket(request, new SocketCallback());
    }

    public boolean isConnected() {
        return connected;
    }

    public void showMessage(String msg, boolean isError) {
        handler.post(new NotifyStatusMessageRunnable(msg, this, isError));
    }

    /** showMessage with isError left at false when bit 2 of mask is set. */
    public static void showMessage(WebSocketManager manager, String msg, boolean isError, int mask) {
        // Example: mask 2 or 3 with isError true gives false, while mask 0 or 1 keeps true.
        manager.showMessage(msg, (mask & 2) == 0 && isError);
    }

    /** Reports a task's state to the server and to the listener. */
    public void notifyStatus(SendStatus status) {
        // The send result is ignored: when offline the server gets nothing, but the listener is
        // still told.
        send(GsonUtils.toJson(status));
        handler.post(new NotifySendStatusRunnable(this, status));
    }

    public void logMessage(String msg) {
        LogManager.getInstance().logWarning(msg);
    }

    public boolean send(String text) {
        // Read once into a local, so a concurrent change to the field cannot slip between the
        // check and the send. Returns false when not connected, when there is no socket, or when
        // OkHttp refuses the frame.
        WebSocket socket = webSocket;
        return connected && socket != null && socket.send(text);
    }

    private void sendHeartbeat() {
        // Without a sendDetail nothing is sent and nothing is reported. A failed send posts the
        // heartbeat-failure notification.
        if (sendDetail != null && !send(GsonUtils.toJson(sendDetail))) {
            handler.post(new NotifyHeartbeatRunnable(this));
        }
    }

    private void lost(String msg) {
        // Both flags are cleared so the guard in connect lets the next attempt through.
        connected = false;
        connecting = false;
        handler.removeCallbacks(heartbeat);
        handler.post(new NotifyClosedRunnable(this));
        if (running) {
            showMessage(msg, true);
            handler.post(new NotifyReconnectRunnable(this));
            reconnectPolicy.scheduleReconnect();
        }
    }

    public interface SocketListener {
        void onConnected();

        void onDisconnected();

        void onReconnect();

        void onMessage(String text);

        void onStatus(SendStatus status);

        void onSocketStatus(SocketStatusMsg msg, boolean isError);
    }

    private final class SocketCallback extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            connected = true;
            connecting = false;
            reconnectPolicy.reset();
            handler.post(new OpenCallbackRunnable(WebSocketManager.this));
            handler.post(new NotifyOpenRunnable(WebSocketManager.this));
            showMessage("服务器连接成功", false);
            // Removing before posting keeps a single heartbeat chain after a reconnect. Otherwise
            // each reopen would add another chain and heartbeats would multiply.
            handler.removeCallbacks(heartbeat);
            handler.post(heartbeat);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (text.contains(HEARTBEAT_ROUTE)) {
                handler.post(new HeartbeatCallbackRunnable(WebSocketManager.this));
                return;
            }
            handler.post(new MessageCallbackRunnable(WebSocketManager.this, text));
            handler.post(new NotifyMessageRunnable(WebSocketManager.this, text));
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            handler.post(new ClosingCallbackRunnable(WebSocketManager.this));
            // Answers the server's close with normal-closure code 1000 to finish the handshake.
            // OkHttp then reports onClosed, which runs lost.
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            lost("服务器连接已断开");
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            handler.post(new ErrorCallbackRunnable(WebSocketManager.this));
            lost("服务器连接失败：" + t.getMessage());
        }
    }
}
