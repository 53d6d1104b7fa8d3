/*
 * Builds and wires a WebSocketManager on its own thread, then offers a way to shut it down. run
 * creates the manager, fills in the heartbeat details, an OkHttp client with fixed timeouts, the
 * request for baseWsUrl, a ReconnectPolicy, the receiver and the listener. run itself opens no
 * connection. disconnect works only after run has assigned socket; before that it does nothing.
 */
package app.socket;

import android.content.Context;

import com.syrozo.autosend.bean.SendDetail;

import app.config.DeviceUtils;
import app.config.MomentTaskQueue;
import app.log.LogManager;
import app.net.NetworkClient;
import app.config.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public final class SocketThread extends Thread {
    public final Context context;
    public final ReceiveCallback receiver;
    public final WebSocketManager.SocketListener listener;
    /**
     * Assigned only inside run, so it is null until this thread has started and reached that line.
     */
    public WebSocketManager socket;

    public SocketThread(Context context, ReceiveCallback receiver, WebSocketManager.SocketListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(receiver, "iReceiveMessage");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.receiver = receiver;
        this.listener = listener;
    }

    public void run() {
        socket = new WebSocketManager(context);
        WebSocketManager webSocketManager = socket;
        if (webSocketManager != null) {
            ReceiveCallback receiveCallback = receiver;
            Intrinsics.checkNotNullParameter(receiveCallback, "iReceiveMessage");
            String token = NetworkClient.getInstance().config.appKey;
            SendDetail sendDetail;
            // Without an app key no SendDetail is built, and sendDetail on the manager is set to
            // null.
            if (token == null) {
                sendDetail = null;
            } else {
                String deviceId = DeviceUtils.getDeviceId();
                Intrinsics.checkNotNullExpressionValue(deviceId, "getDeviceId()");
                int versionCode = CommonUtils.getAppVersionCode();
                // The heartbeat detail combines the path, the app key, the device id and the app
                // version code.
                sendDetail = new SendDetail("/device/heartbeat", token, deviceId, versionCode);
            }
            webSocketManager.sendDetail = sendDetail;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            Intrinsics.checkNotNullParameter(timeUnit, "unit");
            // OkHttp sends a WebSocket ping every 60 seconds; write and read time out after 30
            // seconds and connect after 12.
            builder.pingInterval(60L, timeUnit);
            Intrinsics.checkNotNullParameter(timeUnit, "unit");
            builder.writeTimeout(30L, timeUnit);
            Intrinsics.checkNotNullParameter(timeUnit, "unit");
            builder.readTimeout(30L, timeUnit);
            Intrinsics.checkNotNullParameter(timeUnit, "unit");
            builder.connectTimeout(12L, timeUnit);
            webSocketManager.client = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            // The request always targets the manager's baseWsUrl.
            requestBuilder.url(webSocketManager.baseWsUrl);
            webSocketManager.request = requestBuilder.build();
            // Each run gets a fresh ReconnectPolicy, so its delays and retry count start over.
            webSocketManager.reconnectPolicy = new ReconnectPolicy(webSocketManager);
            // The receiver is set last in this block, after the client, request and policy are in
            // place.
            webSocketManager.receiver = receiveCallback;
        }
        WebSocketManager webSocketManager2 = socket;
        if (webSocketManager2 != null) {
            // The listener is set only after all other setup, so listener callbacks run before
            // this point find it null and do nothing.
            webSocketManager2.listener = listener;
        }
    }

    /**
     * Stops the manager from outside: sets running to false, shuts down the current WebSocket,
     * clears the shared moment task queue and marks the manager neither connected nor connecting.
     */
    public final void disconnect() {
        WebSocketManager webSocketManager = socket;
        if (webSocketManager != null) {
            webSocketManager.running = false;
            WebSocket webSocket = webSocketManager.webSocket;
            if (webSocket != null) {
                webSocket.cancel();
            }
            WebSocket webSocket2 = webSocketManager.webSocket;
            if (webSocket2 != null) {
                // 1001 is the standard WebSocket close code for an endpoint going away.
                webSocket2.close(1001, "客户端主动关闭连接。");
            }
            LogManager.Companion.getInstance().logEvent("客户端主动关闭连接。");
            // Empties the shared task queue, dropping any moment tasks not yet sent.
            MomentTaskQueue.SingletonHolder.INSTANCE.queue.clear();
            webSocketManager.connected = false;
            webSocketManager.connecting = false;
            // Clearing the reference means a later disconnect finds no socket to cancel or close.
            webSocketManager.webSocket = null;
        }
    }
}
