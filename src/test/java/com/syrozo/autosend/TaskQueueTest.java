package com.syrozo.autosend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syrozo.autosend.bean.LogError;
import com.syrozo.autosend.bean.SendMomentData;
import com.syrozo.autosend.service.AutoSendService;
import com.syrozo.autosend.ui.GhostActivity;
import com.syrozo.autosend.ui.LauncherActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.config.MomentTaskQueue;
import app.net.NetworkClient;
import stubs.host.AppHost;
import stubs.host.AppWindows.Moment;
import stubs.host.WeChatWindows;

/** J23: tasks from the backend through the queue to the accessibility service and back. */
@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {
    private final MomentTaskQueue queue = MomentTaskQueue.SingletonHolder.INSTANCE;
    private AppHost host;
    private MainActivity main;
    private ServiceController<AutoSendService> controller;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        MMKV.defaultMMKV().encode("LOGIN_STATUS", true);
        MMKV.defaultMMKV().encode("status_show_multi_popup", true);
        NetworkClient.getInstance().config.appKey = "ak-13800138000";
        host.launch(LauncherActivity.class);
        host.idle(1000);
        main = (MainActivity) host.awaitNext(3000);
        assertTrue(host.waitFor(() -> !host.backend.socketMessages().isEmpty(), 5000));
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        host.shutdown();
        // The queue outlives the test.
        queue.queue.clear();
        queue.busy = false;
    }

    private void push(String id, String fields) {
        assertEquals(1, host.backend.pushTask("{\"task_id\":\"" + id + "\"" + fields + "}"));
    }

    private boolean logged(String text) {
        return main.logList.stream().anyMatch(row -> row.toString().contains(text));
    }

    /** The task's result the backend got over HTTP (with its route) or the socket. */
    private JsonObject report(String id) {
        for (JsonObject r : host.backend.taskReports()) {
            if (id.equals(r.has("task_id") ? r.get("task_id").getAsString() : r.has("taskId") ? r.get("taskId").getAsString() : null)) {
                return r;
            }
        }
        return null;
    }

    private JsonObject awaitReport(String id) {
        JsonObject[] report = new JsonObject[1];
        host.waitFor(() -> (report[0] = report(id)) != null, 10000);
        assertNotNull("report of " + id, report[0]);
        return report[0];
    }

    private void runWeChat(WeChatWindows wechat, String finished) {
        for (int i = 0; i < 300 && !logged(finished); i++) {
            wechat.run(1000);
        }
        assertTrue(logged(finished));
    }

    @Test
    public void aPushedTaskRunsWithItsImagesAndTheNextWaitsForTheGhostScreen() {
        controller = Robolectric.buildService(AutoSendService.class).create();
        AutoSendService service = controller.get();
        WeChatWindows wechat = WeChatWindows.install(service, Collections.singletonList(Moment.text("1月", "05", "周末愉快")));
        String files = host.backend.baseUrl() + "/files/";
        push("s1", ",\"copywriter\":\"春季上新\",\"images\":[\"" + files + "a.jpg\",\"" + files + "b.jpg\"]");
        push("d1", ",\"match_mode\":\"2\",\"last_number\":\"1\"");
        assertTrue(host.waitFor(() -> service.getRunning() != null, 15000));
        assertTrue(queue.busy);
        assertEquals("d1", queue.queue.peek().getTask_id());

        List<String> saved = AppHost.gallery();
        assertEquals(2, saved.size());
        wechat.gallery.addAll(saved);
        runWeChat(wechat, "朋友圈发送成功，任务执行结束。");
        JsonObject sent = awaitReport("s1");
        assertEquals("/api/moment/update_task_status", sent.get("route").getAsString());
        assertEquals("0", sent.get("device_status").getAsString());
        assertEquals("春季上新", wechat.newest().label());
        assertEquals(saved, wechat.newest().images);
        assertEquals(1, queue.queue.size());

        // The ghost screen the flow opens asks for the next task: d1 deletes the newest moment.
        for (int i = 0; i < 30 && wechat.otherStarts.isEmpty(); i++) {
            wechat.run(100);
        }
        host.launch(GhostActivity.class, wechat.otherStarts.get(0));
        runWeChat(wechat, "已达到删除数量，已删除 1 条朋友圈，任务执行结束。");
        assertEquals("1", awaitReport("d1").get("delete_quantity").getAsString());
        assertEquals(Collections.singletonList("周末愉快"), wechat.labels());
        assertTrue(queue.queue.isEmpty());
    }

    /** Tasks wait while one runs, then go in arrival order; other text is only logged; with the service off a task fails. */
    @Test
    public void tasksGoInTurnAndFailWhenTheServiceIsOff() {
        queue.busy = true;
        assertEquals(1, host.backend.pushTask("服务器通知"));
        push("q1", "");
        push("q2", "");
        assertTrue(host.waitFor(() -> queue.queue.size() == 2, 5000));
        assertTrue(logged("服务器通知"));
        assertEquals("q1", queue.queue.peek().getTask_id());

        queue.busy = false;
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MainActivity.ACTION_SEND_TASK));
        JsonObject q1 = awaitReport("q1");
        assertEquals("2001", q1.get("code").getAsString());
        assertEquals("无障碍服务未开启，任务执行失败。", q1.get("msg").getAsString());
        awaitReport("q2");
        List<String> failed = host.backend.taskReports().stream().map(r -> r.get("taskId").getAsString()).collect(Collectors.toList());
        assertEquals(List.of("q1", "q2"), failed);
        assertFalse(queue.busy);
        assertTrue(queue.queue.isEmpty());
        assertTrue(main.logList.stream().anyMatch(row -> row instanceof LogError && "q2".equals(((LogError) row).getData().getTask_id())));
    }

    /** The ghost screen's close button switches the automation off and reports the tasks still queued as interrupted. */
    @Test
    public void ghostCloseReportsTheQueuedTasksAsInterrupted() {
        queue.busy = true;
        queue.queue.add(new Gson().fromJson("{\"task_id\":\"g1\"}", SendMomentData.class));
        host.launch(GhostActivity.class);
        host.click("ghost_close");
        JsonObject g1 = awaitReport("g1");
        assertEquals("/api/moment/update_task_status", g1.get("route").getAsString());
        assertEquals("2001", g1.get("device_status").getAsString());
        assertEquals("任务已手动中断。", g1.get("device_status_explain").getAsString());
        assertTrue(queue.queue.isEmpty());
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.syrozo.autosend.receiver.AutoSendServiceStateReceiver.ACTION_STOP_AUTO_SEND".equals(i.getAction())));
        assertTrue(logged("任务已手动中断。"));
    }
}
