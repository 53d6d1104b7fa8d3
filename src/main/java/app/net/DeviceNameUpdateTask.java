/*
 * Makes one blocking rename request and turns its outcome into a single Runnable. That Runnable is
 * posted to the main executor, so each run calls the callback once, with either the success data
 * or an error text.
 */
package app.net;

import com.syrozo.autosend.BasicApp;
import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.Space;

import app.network.api.DeviceApi;

/**
 * Renames the device on the server (DeviceApi.updateDeviceInfo); run off the main thread, the
 * callback gets the answer on the main thread.
 */
public final class DeviceNameUpdateTask implements Runnable {
    private final String deviceNo;
    private final String deviceName;
    private final String isOnline;
    private final DataCallback<Space> callback;

    public DeviceNameUpdateTask(String deviceNo, String deviceName, String isOnline, DataCallback<Space> callback) {
        this.deviceNo = deviceNo;
        this.deviceName = deviceName;
        this.isOnline = isOnline;
        this.callback = callback;
    }

    @Override
    public void run() {
        Runnable result;
        try {
            // execute() blocks this thread. body() is null when the HTTP response is not
            // successful, and that case falls into the error branch.
            Base<Space> base = NetworkClient.getInstance().retrofit.create(DeviceApi.class)
                    .updateDeviceInfo(deviceNo, deviceName, isOnline).execute().body();
            if (base != null && base.isSuccess()) {
                result = () -> callback.onSuccess(base.data);
            } else {
                // A null body gives the fixed failure text; otherwise the server's own msg is
                // passed on.
                String msg = base == null ? "修改失败" : base.msg;
                result = () -> callback.onError(msg);
            }
        } catch (Exception e) {
            // Any thrown exception, such as a timeout, becomes the text mapped by ErrorMapper.
            String msg = ErrorMapper.toApiException(e).errorMsg;
            result = () -> callback.onError(msg);
        }
        BasicApp.executors.mainExecutor.execute(result);
    }
}
