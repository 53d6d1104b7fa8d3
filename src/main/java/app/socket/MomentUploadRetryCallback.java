/*
 * Reports the progress of sending one moment through a WebSocketManager by showing each text there
 * and writing it to the LogManager event log. onFailure and onWarning also send a SendStatus with
 * the moment's task id and the fixed code "2001" to notifyStatus. Null texts in onSuccess and
 * onFailure become empty strings, while the other callbacks reject null through Kotlin's parameter
 * check.
 */
package app.socket;

import app.config.MomentSender;
import app.log.LogManager;

import com.syrozo.autosend.bean.SendMomentData;
import com.syrozo.autosend.bean.SendStatus;

import kotlin.jvm.internal.Intrinsics;

public final class MomentUploadRetryCallback implements MomentSender.ProgressReporter {
    public final WebSocketManager client;
    public final SendMomentData momentData;

    public MomentUploadRetryCallback(WebSocketManager client, SendMomentData momentData) {
        this.client = client;
        this.momentData = momentData;
    }

    @Override
    public void onProgress(String str) {
        Intrinsics.checkNotNullParameter(str, "s");
        LogManager.Companion companion = LogManager.Companion;
        WebSocketManager.showMessage(this.client, str, false, 2);
        companion.getInstance().logEvent(str);
    }

    @Override
    public void onSuccess(String str) {
        LogManager.Companion companion = LogManager.Companion;
        WebSocketManager.showMessage(this.client, str == null ? "" : str, false, 2);
        companion.getInstance().logEvent(str == null ? "" : str);
    }

    @Override
    public void onError(String str) {
        Intrinsics.checkNotNullParameter(str, "s");
        LogManager.Companion companion = LogManager.Companion;
        WebSocketManager.showMessage(this.client, str, false, 2);
        companion.getInstance().logEvent(str);
    }

    @Override
    public void onFailure(String str) {
        LogManager.Companion companion = LogManager.Companion;
        // Passes true as the second argument, where the other callbacks go through the static
        // showMessage form.
        this.client.showMessage(str == null ? "" : str, true);
        companion.getInstance().logEvent(str == null ? "" : str);
        WebSocketManager webSocketManager = this.client;
        String task_id = this.momentData.getTask_id();
        // A missing task id is sent as an empty string rather than skipping the status.
        webSocketManager.notifyStatus(new SendStatus(task_id == null ? "" : task_id, "2001", str == null ? "" : str));
    }

    @Override
    public void onWarning(String str) {
        Intrinsics.checkNotNullParameter(str, "s");
        WebSocketManager.showMessage(this.client, str, false, 2);
        // The warning is logged as plain text, then also handed to the manager's logMessage before
        // the status is sent.
        LogManager.Companion.getInstance().logEvent(str);
        this.client.logMessage(str);
        WebSocketManager webSocketManager = this.client;
        String task_id = this.momentData.getTask_id();
        webSocketManager.notifyStatus(new SendStatus(task_id == null ? "" : task_id, "2001", str));
    }
}
