/*
 * Reports the progress of sending one moment to the main activity's on-screen log and to
 * LogManager. Progress, success, error and warning messages each add a non-error log row through
 * addLogMsgDefault and write the text to the log. A warning also shows an error toast and reports
 * a SendStatus with code 2000 for the moment's task. A failure only adds an error row.
 */
package app.main.handlers;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.bean.SendMomentData;
import com.syrozo.autosend.bean.SendStatus;
import com.syrozo.autosend.bean.SocketStatusMsg;

import app.log.LogManager;
import app.config.MomentSender;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class VideoDownloadReporter implements MomentSender.ProgressReporter {
    public final MainActivity activity;
    /**
     * On a warning, this moment's task_id goes into the SendStatus; a null task_id is sent as an
     * empty string.
     */
    public final SendMomentData sendMoment;

    @Override
    public void onError(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        LogManager.Companion companion = LogManager.Companion;
        Objects.requireNonNull(companion);
        MainActivity.addLogMsgDefault(this.activity, new SocketStatusMsg(System.currentTimeMillis(), s), false, 2);
        companion.getInstance().log(s);
    }

    @Override
    public void onSuccess(String result) {
        LogManager.Companion companion = LogManager.Companion;
        Objects.requireNonNull(companion);
        // A null result is replaced with an empty string, so neither the log row nor LogManager
        // receives null on success.
        MainActivity.addLogMsgDefault(this.activity, new SocketStatusMsg(System.currentTimeMillis(), result == null ? "" : result), false, 2);
        companion.getInstance().log(result == null ? "" : result);
    }

    @Override
    public void onWarning(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        MainActivity.addLogMsgDefault(this.activity, new SocketStatusMsg(System.currentTimeMillis(), s), false, 2);
        LogManager.Companion companion = LogManager.Companion;
        companion.getInstance().log(s);
        AppUtils.showErrorToast(s);
        SendStatus sendStatus = new SendStatus(this.sendMoment.getTask_id() == null ? "" : this.sendMoment.getTask_id(), "2000", s);
        // The report is sent after the toast. The warning text is passed as the status message,
        // and each warning sends its own report.
        MainActivity.reportSendStatus(this.activity, sendStatus);
        Objects.requireNonNull(companion);
        // This fixed line follows the warning text, so a single warning writes two log entries.
        companion.getInstance().log("视频下载失败。");
    }

    @Override
    public void onFailure(String message) {
        // Failures become an error row (addLogMsg with true) and are not written to the log.
        this.activity.addLogMsg(new SocketStatusMsg(System.currentTimeMillis(), message == null ? "" : message), true);
    }

    @Override
    public void onProgress(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        LogManager.Companion companion = LogManager.Companion;
        Objects.requireNonNull(companion);
        MainActivity.addLogMsgDefault(this.activity, new SocketStatusMsg(System.currentTimeMillis(), s), false, 2);
        companion.getInstance().log(s);
    }

    public VideoDownloadReporter(MainActivity activity, SendMomentData sendMoment) {
        this.activity = activity;
        this.sendMoment = sendMoment;
    }
}
