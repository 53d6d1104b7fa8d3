/*
 * Sends one blocking updateChannelInfo request and posts the success data or an error text to the
 * main executor. It returns right after the success post, so the error path runs only on failure.
 */
package app.net;

import com.syrozo.autosend.BasicApp;
import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.Space;

import app.network.api.DeviceApi;

/**
 * Sets a channel's nickname on the server (blocking; run on a worker thread); the callback gets
 * the outcome on the main thread.
 */
public final class NicknameUpdateTask implements Runnable {
    public final String deviceNo;
    public final String channel;
    public final String nickname;
    public final DataCallback<Space> callback;

    public NicknameUpdateTask(String deviceNo, String channel, String nickname, DataCallback<Space> callback) {
        this.deviceNo = deviceNo;
        this.channel = channel;
        this.nickname = nickname;
        this.callback = callback;
    }

    @Override
    public void run() {
        String error;
        try {
            Base<Space> base = NetworkClient.getInstance().retrofit.create(DeviceApi.class)
                    .updateChannelInfo(deviceNo, channel, nickname).execute().body();
            if (base != null && base.isSuccess()) {
                BasicApp.executors.mainExecutor.execute(() -> callback.onSuccess(base.data));
                return;
            }
            // A null body, which Retrofit returns for a non-2xx response, gives the generic
            // failure text. An unsuccessful body passes on the server's msg.
            error = base == null ? "请求失败" : base.msg;
        } catch (Exception e) {
            error = ErrorMapper.toApiException(e).errorMsg;
        }
        // The error is copied into an effectively final local so that the lambda can capture it.
        String msg = error;
        BasicApp.executors.mainExecutor.execute(() -> callback.onError(msg));
    }
}
