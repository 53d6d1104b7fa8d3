/*
 * Tests the log screen and the background work behind it: listing stored log rows, uploading each
 * session now, clearing the table, and the two switches that turn logging and automatic upload on
 * or off. Log rows are written through the LogManager singleton into the LitePal ActionLog table,
 * so tests seed data there and count rows to see what was uploaded or deleted. Automatic upload is
 * checked through WorkManager unique work names. runOnce() runs a worker class outside its
 * schedule, and one test points the network client at a MockWebServer to make an upload fail.
 */
package com.syrozo.autosend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;
import com.syrozo.autosend.bean.ActionLog;
import com.syrozo.autosend.bean.Environment;
import com.syrozo.autosend.log.ClearLogWork;
import com.syrozo.autosend.log.UploadLogWork;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigStore;
import app.net.NetworkClient;
import app.log.LogManager;
import stubs.host.AppHost;

/** J17: the log screen, opened from settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // LogManager is a process-wide singleton and one test turns logging off, so it is forced
        // on both before and after each test.
        LogManager.getInstance().logEnabled = true;
    }

    @After
    public void tearDown() throws Exception {
        host.shutdown();
        LogManager.getInstance().logEnabled = true;
    }

    private LogActivity open() {
        host.launch(SettingsActivity.class);
        host.click("日志");
        return (LogActivity) host.follow();
    }

    /**
     * Writes three entries across two sessions, two in task-1 and one in task-2, and returns the
     * current session, which the list is expected to display.
     */
    private String seedTwoSessions() {
        LogManager log = LogManager.getInstance();
        log.startSession("task-1");
        log.logInfo("第一条");
        log.logInfo("第二条");
        log.startSession("task-2");
        log.logInfo("第三条");
        return log.getSession();
    }

    private List<WorkInfo.State> states(String name) throws Exception {
        List<WorkInfo.State> out = new ArrayList<>();
        // Reads the states of every request under that unique work name, on the host's current
        // context.
        for (WorkInfo info : WorkManager.getInstance(host.current).getWorkInfosForUniqueWork(name).get()) {
            out.add(info.getState());
        }
        return out;
    }

    @Test
    public void listsTheLogsAndUploadNowSendsEachSession() throws Exception {
        String lastSession = seedTwoSessions();
        open();
        assertTrue(host.waitFor(() -> host.texts().contains(lastSession), 3000));
        host.screenshot("log");

        host.click("立即上传");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // One session a pass, rows deleted once the server took them, 5 s between passes.
        assertTrue(host.waitFor(() -> LitePal.count(ActionLog.class) == 1, 5000));
        // After the first pass only the third entry remains, and the backend has received two
        // entries. idle(5000) advances across the 5 s gap before the next pass.
        assertEquals(2, host.backend.debugLogs().size());
        host.idle(5000);
        assertTrue(host.waitFor(() -> LitePal.count(ActionLog.class) == 0, 5000));
        host.idle(5000);
        assertTrue(host.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.waitFor(() -> host.texts().contains("暂无日志"), 3000));
        // Index 2 is the entry from the second session, so order and session id are both checked.
        JsonObject last = host.backend.debugLogs().get(2);
        assertEquals("第三条", last.get("msg").getAsString());
        assertEquals(lastSession, last.get("session").getAsString());
    }

    @Test
    public void clearEmptiesTheTableAndRefusesWhenEmpty() {
        seedTwoSessions();
        open();
        host.click("清空日志");
        assertEquals("已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, LitePal.count(ActionLog.class));
        assertTrue(host.waitFor(() -> host.texts().contains("暂无日志"), 3000));
        // Clearing an empty table is reported as a failure, not as success.
        host.click("清空日志");
        assertEquals("清空失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggingOffStopsWritingAndDisablesAutoUpload() {
        LogActivity activity = open();
        // notifySwitch controls status_log_enable. While it is off, auto upload must be disabled
        // and logInfo must write nothing.
        activity.getMBinding().notifySwitch.performClick();
        assertFalse(ConfigStore.store.decodeBool("status_log_enable", true));
        assertFalse(activity.getMBinding().enabledSwitch.isEnabled());
        LogManager.getInstance().logInfo("不应写入");
        assertEquals(0, LitePal.count(ActionLog.class));

        activity.getMBinding().notifySwitch.performClick();
        assertTrue(activity.getMBinding().enabledSwitch.isEnabled());
        LogManager.getInstance().logInfo("写入");
        assertEquals(1, LitePal.count(ActionLog.class));
    }

    @Test
    public void autoUploadOnEnqueuesUploadWorkAndOffSwapsItForDeleteWork() throws Exception {
        LogActivity activity = open();
        // Turning auto upload on must store the flag and enqueue work_tag_upload, without any
        // delete work.
        activity.getMBinding().enabledSwitch.performClick();
        assertTrue(ConfigStore.store.decodeBool("status_auto_log_enable", false));
        assertEquals(List.of(WorkInfo.State.ENQUEUED), states("work_tag_upload"));
        assertTrue(states("work_tag_delete").isEmpty());

        // Logging off also switches auto upload off.
        activity.getMBinding().notifySwitch.performClick();
        assertFalse(activity.getMBinding().enabledSwitch.isChecked());
        assertFalse(ConfigStore.store.decodeBool("status_auto_log_enable", true));
        assertEquals(List.of(WorkInfo.State.CANCELLED), states("work_tag_upload"));
        assertEquals(1, states("work_tag_delete").size());
        assertFalse(states("work_tag_delete").contains(WorkInfo.State.CANCELLED));
    }

    /** Runs the work once, as its period comes round, and returns how it ended. */
    private WorkInfo.State runOnce(Class<? extends ListenableWorker> work) {
        // A one-time request of the same worker class, so its result can be observed without
        // waiting for the periodic schedule.
        OneTimeWorkRequest request = OneTimeWorkRequest.from(work);
        WorkManager manager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        manager.enqueue(request);
        // A one-element array lets the lambda keep the last state it saw. If 15 s pass first, the
        // unfinished state is returned and the caller's assertion fails.
        WorkInfo.State[] state = new WorkInfo.State[1];
        host.waitFor(() -> {
            try {
                return (state[0] = manager.getWorkInfoById(request.getId()).get().getState()).isFinished();
            } catch (Exception e) {
                // get() on the work info future throws checked exceptions, which the polling
                // lambda cannot, so they are rethrown unchecked.
                throw new RuntimeException(e);
            }
        }, 15000);
        return state[0];
    }

    @Test
    public void uploadWorkEndsAtARefusedUploadAndClearWorkEmptiesTheTable() throws Exception {
        seedTwoSessions();
        MockWebServer busy = new MockWebServer();
        // Exactly one response, a refusal with code 500, is queued. Only the base URL is swapped;
        // the websocket base is kept from the live environment.
        busy.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"服务繁忙\"}"));
        busy.start();
        Environment live = NetworkClient.getInstance().baseUrlInterceptor.environment;
        NetworkClient.getInstance().baseUrlInterceptor.environment = new Environment("http://127.0.0.1:" + busy.getPort(), live.getBase_ws());
        try {
            // The refused session stays stored for the next run, beside the error's own entry.
            assertEquals(WorkInfo.State.FAILED, runOnce(UploadLogWork.class));
            // The worker stops at the first refused session: one request, and all three seeded
            // rows plus the error entry remain.
            assertEquals(1, busy.getRequestCount());
            assertEquals(4, LitePal.count(ActionLog.class));
        } finally {
            // Restored in finally so the later ClearLogWork run and the other tests see the usual
            // environment even if an assertion fails.
            NetworkClient.getInstance().baseUrlInterceptor.environment = live;
            busy.shutdown();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, runOnce(ClearLogWork.class));
        assertEquals(0, LitePal.count(ActionLog.class));
    }
}
