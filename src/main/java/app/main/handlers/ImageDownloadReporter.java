/*
 * Receives progress callbacks from MomentSender for one send task and turns each into a
 * timestamped SocketStatusMsg in the activity's log list, mostly also writing it to LogManager.
 * Warnings and failures also report a SendStatus for the task, with code 2000 for a warning and
 * 2001 for a failure, and a null task id is sent as an empty string. The reporter keeps the
 * activity and task data it was built with, and no callback changes either.
 */
package app.main.handlers;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.bean.SendMomentData;
import com.syrozo.autosend.bean.SendStatus;
import com.syrozo.autosend.bean.SocketStatusMsg;

import app.util.AppUtils;
import app.config.MomentSender;
import app.log.LogManager;
import kotlin.jvm.internal.Intrinsics;

public final class ImageDownloadReporter implements MomentSender.ProgressReporter {
    public final MainActivity activity;
    /**
     * Only its task id is read, to tag the status reports.
     */
    public final SendMomentData sendData;

    public ImageDownloadReporter(MainActivity mainActivity, SendMomentData sendMomentData) {
        this.activity = mainActivity;
        this.sendData = sendMomentData;
    }

    @Override
    public void onProgress(final String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        // onProgress rejects a null message and only logs it, both on screen and to LogManager.
        MainActivity.addLogMsgDefault(this.activity, new SocketStatusMsg(System.currentTimeMillis(), s), false, 2);
        LogManager.Companion companion = LogManager.Companion;
        companion.getInstance().logEvent(s);
    }

    @Override
    public void onSuccess(final String s) {
        LogManager.Companion companion = LogManager.Companion;
        // Unlike the other message callbacks, onSuccess accepts null and logs an empty string in
        // its place.
        MainActivity.addLogMsgDefault(this.activity, new SocketStatusMsg(System.currentTimeMillis(), s == null ? "" : s), false, 2);
        companion.getInstance().logEvent(s == null ? "" : s);
    }

    @Override
    public void onWarning(final String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        MainActivity.addLogMsgDefault(this.activity, new SocketStatusMsg(System.currentTimeMillis(), s), false, 2);
        LogManager.Companion companion = LogManager.Companion;
        // The event log gets the message with a fixed suffix appended, while the on-screen log and
        // the error toast show it unchanged; one more fixed event entry follows the status report.
        companion.getInstance().logEvent(Intrinsics.stringPlus(s, ", 图片uri为空。 "));
        AppUtils.showErrorToast(s);
        MainActivity mainActivity = this.activity;
        String task_id = this.sendData.getTask_id();
        MainActivity.reportSendStatus(mainActivity, new SendStatus(task_id == null ? "" : task_id, "2000", s));
        companion.getInstance().logEvent("图片下载失败。");
    }

    @Override
    public void onFailure(final String s) {
        MainActivity mainActivity = this.activity;
        SocketStatusMsg socketStatusMsg = new SocketStatusMsg(System.currentTimeMillis(), s == null ? "" : s);
        int classInit = MainActivity.classInit;
        // This path uses addLogMsg with true instead of the default helper, writes nothing to
        // LogManager, and accepts a null message as an empty string.
        mainActivity.addLogMsg(socketStatusMsg, true);
        String task_id = this.sendData.getTask_id();
        if (task_id == null) {
            task_id = "";
        }
        MainActivity.reportSendStatus(mainActivity, new SendStatus(task_id, "2001", s == null ? "" : s));
    }

    @Override
    public void onError(final String s) {
        // onError rejects a null message and only logs it; it sends no status report and shows no
        // toast.
        Intrinsics.checkNotNullParameter(s, "s");
        LogManager.Companion companion = LogManager.Companion;
        MainActivity.addLogMsgDefault(this.activity, new SocketStatusMsg(System.currentTimeMillis(), s), false, 2);
        companion.getInstance().logEvent(s);
    }
}
