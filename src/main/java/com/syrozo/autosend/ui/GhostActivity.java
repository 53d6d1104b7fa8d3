package com.syrozo.autosend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrozo.autosend.R;
import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.SendMomentData;
import com.syrozo.autosend.bean.SocketStatusMsg;
import com.syrozo.autosend.bean.Space;

import app.autosend.presenter.UpdateStatusPresenter;
import app.config.DeviceUtils;
import app.config.MomentTaskQueue;
import app.log.LogManager;
import app.ui.listeners.GhostCloseClickListener;
import app.ui.listeners.GhostFinishClickListener;
import app.ui.listeners.GhostSendTaskRunnable;
import space.contract.StatusReportView;

/**
 * Opened by a flow when its task ends: brings the app back from the target app and, a moment
 * later, asks the main screen for the next task (GhostSendTaskRunnable). Its buttons stop instead.
 */
public final class GhostActivity extends AppCompatActivity implements StatusReportView {
    public static final int DEFAULT_LAUNCHER_TYPE = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghost);
        findViewById(R.id.ghost_finish).setOnClickListener(new GhostFinishClickListener(this));
        findViewById(R.id.ghost_close).setOnClickListener(new GhostCloseClickListener(this));
        handler.postDelayed(new GhostSendTaskRunnable(this), 1000);
    }

    /** Opened again by the next finished task: one ghost screen asks for the next task again. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handler.postDelayed(new GhostSendTaskRunnable(this), 1000);
    }

    /** Switches the automation off (AutoSendServiceStateReceiver stops the service). */
    public void sendCloseBroadcast() {
        handler.removeCallbacksAndMessages(null);
        sendBroadcast(new Intent("com.syrozo.autosend.receiver.AutoSendServiceStateReceiver.ACTION_STOP_AUTO_SEND").setPackage(getPackageName()));
    }

    /**
     * The tasks still queued won't run: each is reported to the backend as failed (update_task_status
     * 2001) and taken off the queue; the main screen's log says so.
     */
    public void reportTaskInterrupt() {
        String msg = "任务已手动中断。";
        UpdateStatusPresenter presenter = new UpdateStatusPresenter(this);
        SendMomentData task;
        while ((task = MomentTaskQueue.SingletonHolder.INSTANCE.queue.poll()) != null) {
            if (task.getTask_id() != null) {
                presenter.onUpdateStatus(task.getTask_id(), DeviceUtils.getDeviceId(), "2001", msg, "");
            }
        }
        LogManager.getInstance().log(msg);
        Intent intent = new Intent("com.syrozo.autosend.MainActivity.ACTION_SEND_STATUS");
        intent.putExtra("data_socket_msg", new SocketStatusMsg(System.currentTimeMillis(), msg));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onTaskStatusReported(Base<Space> space) {
        LogManager.getInstance().log("中断的任务状态已上传：" + space.msg);
    }

    @Override
    public void onDeleteResultReported(Base<Space> space) {
    }

    @Override
    public void onDeleteResultError(Throwable e) {
    }

    @Override
    public void onTaskStatusError(Throwable e) {
        LogManager.getInstance().log("中断的任务状态上传出错：" + e.getMessage());
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
