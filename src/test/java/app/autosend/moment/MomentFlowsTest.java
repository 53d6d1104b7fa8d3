/*
 * Drives AutoSendService under Robolectric against scripted app windows from the stubs host,
 * checking each kind of task from start to finish. Each test installs a WeChatWindows or
 * WeComWindows fake with starting moments and gallery files. It then calls run, which turns a JSON
 * fragment into a SendMomentData and broadcasts it to the service. run steps the fake app until
 * one status broadcast arrives and matches that status against the report the stub backend
 * recorded. Statuses build up in one list for the whole test, so run compares against the list's
 * size taken before each broadcast.
 */
package app.autosend.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syrozo.autosend.bean.SendMomentData;
import com.syrozo.autosend.bean.SocketStatusMsg;
import com.syrozo.autosend.service.AutoSendService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.host.AppHost;
import stubs.host.AppWindows;
import stubs.host.AppWindows.Moment;
import stubs.host.WeChatWindows;
import stubs.host.WeComWindows;

/** J26: the send, forward, comment and WeCom flows, each from a task handed to the service to its reported result. */
@RunWith(RobolectricTestRunner.class)
public class MomentFlowsTest {
    /**
     * The link both on the friend's post that the forward flow looks for and on the moment it
     * forwards.
     */
    private static final String LINK = "https://shop.example/spring";
    /**
     * JSON fragment with its leading comma, appended after task_id so that the task names the
     * other app's package; the WeCom tests and the not-installed test use it.
     */
    private static final String WECOM = ",\"launch_app\":\"com.tencent.wework\"";

    private AppHost host;
    private ServiceController<AutoSendService> controller;
    private AutoSendService service;
    /**
     * Every status broadcast since setUp, in arrival order. run indexes it by the count taken
     * before each task, so tasks in one test must run strictly one after another.
     */
    private final List<SocketStatusMsg> statuses = new ArrayList<>();
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload sits under the data_socket_msg extra; each broadcast adds exactly one
            // entry, which is what run counts.
            statuses.add(intent.getParcelableExtra("data_socket_msg"));
        }
    };

    @Before
    public void setUp() throws IOException {
        host = AppHost.start();
        // Only onCreate is driven; tasks reach the service by local broadcast in run, never
        // through a start intent.
        controller = Robolectric.buildService(AutoSendService.class).create();
        service = controller.get();
        // Listens for the send-status action on the same LocalBroadcastManager that run sends
        // tasks through.
        LocalBroadcastManager.getInstance(service).registerReceiver(statusReceiver,
                new IntentFilter("com.syrozo.autosend.MainActivity.ACTION_SEND_STATUS"));
    }

    @After
    public void tearDown() throws IOException {
        // Teardown undoes setUp in reverse order: receiver first, then the service, then the host.
        LocalBroadcastManager.getInstance(service).unregisterReceiver(statusReceiver);
        controller.destroy();
        host.shutdown();
    }

    /**
     * Hands the task to the service as the queue does, runs the app until the task's status is
     * broadcast and returns what the backend got (on route, with the status's message).
     */
    private JsonObject run(AppWindows app, String id, String fields, String route, String status) {
        // fields holds extra JSON properties with a leading comma; for example id s1 with fields
        // ,"copywriter":"x" gives {"task_id":"s1","copywriter":"x"}.
        SendMomentData task = new Gson().fromJson("{\"task_id\":\"" + id + "\"" + fields + "}", SendMomentData.class);
        // Taken before sending, so the task's own status is the entry at this index.
        int before = statuses.size();
        LocalBroadcastManager.getInstance(service).sendBroadcast(
                new Intent(AutoSendService.ACTION_RUN_TASK).putExtra(AutoSendService.EXTRA_TASK, task));
        // Advances the fake app one second per step, for at most 300 steps, and stops as soon as a
        // new status is recorded.
        for (int i = 0; i < 300 && statuses.size() == before; i++) {
            app.run(1000);
        }
        // A check that fails for good ends the task on a worker thread, so its status comes in real time.
        host.waitFor(() -> statuses.size() > before, 10000);
        // Exactly one status per task; a second broadcast from the same task would fail this
        // check.
        assertEquals("one status for " + id, before + 1, statuses.size());
        JsonObject[] report = new JsonObject[1];
        // The backend report can arrive after the broadcast, so it is polled. The one-slot array
        // lets the lambda keep the match, because a lambda cannot assign a local variable.
        host.waitFor(() -> (report[0] = report(id)) != null, 10000);
        assertNotNull("report of " + id, report[0]);
        assertEquals("/api/moment/" + route, report[0].get("route").getAsString());
        assertEquals(status, report[0].get("device_status").getAsString());
        // The message broadcast on the device must equal the explanation sent to the backend.
        assertEquals(statuses.get(before).getMsg(), report[0].get("device_status_explain").getAsString());
        return report[0];
    }

    /**
     * Returns the first report whose task_id equals id, skipping reports without that field; null
     * while none has arrived.
     */
    private JsonObject report(String id) {
        for (JsonObject r : host.backend.taskReports()) {
            if (r.has("task_id") && id.equals(r.get("task_id").getAsString())) {
                return r;
            }
        }
        return null;
    }

    /**
     * Lists compare in order. images holds the gallery files the flow picked, not the URLs from
     * the task.
     */
    private static void assertMoment(Moment m, String title, List<String> images, List<String> comments) {
        assertEquals(title, m.label());
        assertEquals(images, m.images);
        assertEquals(comments, m.comments);
    }

    @Test
    public void wechatTasksRunTheirFlows() {
        // One existing moment, which therefore ends up last in the labels checked at the end.
        WeChatWindows wechat = WeChatWindows.install(service, Collections.singletonList(Moment.text("1月", "05", "周末愉快")));
        // The gallery is newest first. The two-image task is expected to pick the first two
        // entries, IMG_3 and IMG_2.
        wechat.gallery.addAll(Arrays.asList("IMG_3.jpg", "IMG_2.jpg", "IMG_1.jpg"));
        // A friend's post carrying the link, which the forward task f1 has to find.
        wechat.friendPosted(Moment.link("好文推荐", LINK));

        run(wechat, "s1", ",\"copywriter\":\"春季上新\",\"images\":[\"a.jpg\",\"b.jpg\"],\"comments\":[\"欢迎选购\",\"包邮\"]", "update_task_status", "0");
        assertMoment(wechat.newest(), "春季上新", Arrays.asList("IMG_3.jpg", "IMG_2.jpg"), Arrays.asList("欢迎选购", "包邮"));

        // A video at the head of the gallery, which the video task is expected to pick.
        wechat.gallery.add(0, "VID_1.mp4");
        run(wechat, "v1", ",\"copywriter\":\"新品视频\",\"video\":\"v.mp4\"", "update_task_status", "0");
        assertMoment(wechat.newest(), "新品视频", Collections.singletonList("VID_1.mp4"), Collections.emptyList());

        // Copywriter only: no images and no comments are expected on the moment.
        run(wechat, "t1", ",\"copywriter\":\"今日营业\"", "update_task_status", "0");
        assertMoment(wechat.newest(), "今日营业", Collections.emptyList(), Collections.emptyList());

        run(wechat, "f1", ",\"copywriter\":\"推荐阅读\",\"link\":\"" + LINK + "\"", "update_task_status", "0");
        assertEquals(LINK, wechat.newest().link);

        // A task with only comments adds them to the newest moment rather than publishing a new
        // one, so the newest label stays the forwarded one.
        run(wechat, "c1", ",\"comments\":[\"还有货吗\"]", "update_task_status", "0");
        assertMoment(wechat.newest(), "推荐阅读", Collections.emptyList(), Collections.singletonList("还有货吗"));
        // Five labels, newest first: four tasks published one moment each, and the comment task
        // published none.
        assertEquals(Arrays.asList("推荐阅读", "今日营业", "新品视频", "春季上新", "周末愉快"), wechat.labels());
    }

    @Test
    public void wecomTasksPublishAndDeleteCustomerMoments() {
        // WeCom moments are built with empty date fields. Two of the three labels contain the
        // keyword used below.
        WeComWindows wecom = WeComWindows.install(service, Arrays.asList(Moment.text("", "", "618 大促"),
                Moment.text("", "", "日常分享"), Moment.text("", "", "大促返场")));
        wecom.gallery.addAll(Arrays.asList("IMG_9.jpg", "IMG_8.jpg"));

        // One image is requested, so only the newest gallery file, IMG_9, is expected.
        run(wecom, "w1", WECOM + ",\"copywriter\":\"企业新品\",\"images\":[\"a.jpg\"]", "update_task_status", "0");
        assertMoment(wecom.newest(), "企业新品", Collections.singletonList("IMG_9.jpg"), Collections.emptyList());

        // With match_mode 1, the two labels containing the keyword are expected to be removed and
        // reported as delete_quantity 2 on the delete-result route; the new moment and the other
        // old one stay.
        JsonObject deleted = run(wecom, "w2", WECOM + ",\"match_mode\":\"1\",\"keywords\":[\"大促\"]", "update_delete_moment_result", "0");
        assertEquals("2", deleted.get("delete_quantity").getAsString());
        assertEquals(Arrays.asList("企业新品", "日常分享"), wecom.labels());
    }

    @Test
    public void oldCommentPathSendsTheCommentsAgainWhenItComesBackToCheck() {
        // The extra arguments install an older app profile. On that comment path the comments are
        // expected to be sent again when the flow comes back to check them, so each appears twice.
        WeChatWindows wechat = WeChatWindows.install(service, Collections.emptyList(), "8.0.21", 2200);
        wechat.gallery.add("IMG_1.jpg");
        run(wechat, "s2", ",\"copywriter\":\"老版本\",\"images\":[\"a.jpg\"],\"comments\":[\"一\",\"二\"]", "update_task_status", "0");
        assertEquals(Arrays.asList("一", "二", "一", "二"), wechat.newest().comments);
    }

    @Test
    public void aCommentNotShownIsSentOnceMoreThenTheTaskFails() {
        WeChatWindows wechat = WeChatWindows.install(service, Collections.emptyList());
        wechat.gallery.addAll(Arrays.asList("IMG_2.jpg", "IMG_1.jpg"));
        // droppedComments lists comments the fake accepts but does not show, one entry per drop;
        // here the second comment is dropped once.
        wechat.droppedComments.add("包邮");
        run(wechat, "s3", ",\"copywriter\":\"补发\",\"images\":[\"a.jpg\"],\"comments\":[\"欢迎选购\",\"包邮\"]", "update_task_status", "0");
        // One resend covers a single drop, so both comments show once and the task succeeds.
        assertEquals(Arrays.asList("欢迎选购", "包邮"), wechat.newest().comments);

        // Two drops of the same comment outlast the single resend, so this task is expected to end
        // with 2001.
        wechat.droppedComments.addAll(Arrays.asList("包邮", "包邮"));
        JsonObject report = run(wechat, "s4", ",\"copywriter\":\"再补发\",\"images\":[\"a.jpg\"],\"comments\":[\"包邮\"]", "update_task_status", "2001");
        assertEquals("评论未能全部发送，任务执行结束。", report.get("device_status_explain").getAsString());
        // Neither the first send nor the resend showed, so the new moment has no comments.
        assertEquals(Collections.emptyList(), wechat.newest().comments);
    }

    @Test
    public void aLinkNotShownEndsTheForwardWith2001() {
        WeChatWindows wechat = WeChatWindows.install(service, Collections.emptyList());
        // No friend post carries the link, so the forward ends with 2001 and fail_tag names the
        // timeline screen where it stopped.
        JsonObject report = run(wechat, "f2", ",\"link\":\"" + LINK + "\"", "update_task_status", "2001");
        assertEquals("没有找到链接，任务执行结束。", report.get("device_status_explain").getAsString());
        assertEquals("com.tencent.mm.plugin.sns.ui.SnsTimeLineUI", report.get("fail_tag").getAsString());
        // Nothing was published on failure.
        assertEquals(Collections.emptyList(), wechat.labels());
    }

    @Test
    public void aTaskForAnAppNotInstalledEndsWith2001AndTheNextRuns() {
        WeChatWindows wechat = WeChatWindows.install(service, Collections.emptyList());
        // Only the WeChat fake is installed, so a task for the other package ends with 2001 and an
        // empty fail_tag.
        JsonObject report = run(wechat, "w4", WECOM + ",\"copywriter\":\"企业新品\"", "update_task_status", "2001");
        assertEquals("未安装 com.tencent.wework，任务执行结束。", report.get("device_status_explain").getAsString());
        assertEquals("", report.get("fail_tag").getAsString());
        // The failed task must not block the service: the next task still runs and publishes.
        run(wechat, "t2", ",\"copywriter\":\"今日营业\"", "update_task_status", "0");
        assertEquals(Collections.singletonList("今日营业"), wechat.labels());
    }

    @Test
    public void wecomDeleteWithoutKeywordsGoesBackAndEndsWith2011() {
        WeComWindows wecom = WeComWindows.install(service, Collections.singletonList(Moment.text("", "", "618 大促")));
        // An empty keyword list ends the delete with 2011 and a count of 0.
        JsonObject report = run(wecom, "w3", WECOM + ",\"match_mode\":\"1\",\"keywords\":[]", "update_delete_moment_result", "2011");
        assertEquals("关键词为空，任务执行结束。", report.get("device_status_explain").getAsString());
        assertEquals("0", report.get("delete_quantity").getAsString());
        // After the failure the fake is expected back on its main screen, with the one moment
        // untouched.
        assertEquals("com.tencent.wework.launch.WwMainActivity", wecom.screen());
        assertEquals(Collections.singletonList("618 大促"), wecom.labels());
    }
}
