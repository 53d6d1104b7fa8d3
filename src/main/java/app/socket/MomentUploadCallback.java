/*
 * Reports the progress of sending one moment back through a WebSocketManager. Every callback shows
 * its text through the manager and writes it to the LogManager event log. onFailure and onWarning
 * also build a SendStatus from the moment's task id and the fixed code "2001", then pass it to
 * notifyStatus. Only these two outcomes reach the status path; the moment data is read only for
 * its task id.
 */
package app.socket;

import app.config.MomentSender;
import app.log.LogManager;

import com.syrozo.autosend.bean.SendMomentData;
import com.syrozo.autosend.bean.SendStatus;

import kotlin.jvm.internal.Intrinsics;

public final class MomentUploadCallback implements MomentSender.ProgressReporter {
    /**
     * Manager that both displays the messages and receives the SendStatus for this moment.
     */
    public final WebSocketManager client;
    public final SendMomentData momentData;

    public MomentUploadCallback(WebSocketManager client, SendMomentData momentData) {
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
        // A null result is shown and logged as an empty string, so a success with no text still
        // leaves an entry.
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
        // Unlike the other callbacks, this uses the instance showMessage with true as its second
        // argument.
        this.client.showMessage(str == null ? "" : str, true);
        companion.getInstance().logEvent(str == null ? "" : str);
        WebSocketManager webSocketManager = this.client;
        String task_id = this.momentData.getTask_id();
        // A null task id becomes an empty string, so the status is still sent, carrying an empty
        // id.
        webSocketManager.notifyStatus(new SendStatus(task_id == null ? "" : task_id, "2001", str == null ? "" : str));
    }

    @Override
    public void onWarning(String str) {
        Intrinsics.checkNotNullParameter(str, "s");
        WebSocketManager.showMessage(this.client, str, false, 2);
        LogManager.Companion companion = LogManager.Companion;
        // Only the log entry gets the fixed suffix; the shown message and logMessage get the plain
        // text.
        companion.getInstance().logEvent(Intrinsics.stringPlus(str, ", 图片uri为空。 "));
        this.client.logMessage(str);
        WebSocketManager webSocketManager = this.client;
        String task_id = this.momentData.getTask_id();
        webSocketManager.notifyStatus(new SendStatus(task_id == null ? "" : task_id, "2001", str));
    }
}
