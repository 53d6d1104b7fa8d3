package app.autosend.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.AppHost;
import stubs.host.WeChatWindows;
import stubs.host.AppWindows.Moment;

/** J25: delete tasks handed to the accessibility service, run in the WeChat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MomentDeleteActionTest {
    private static final int YEAR = LocalDate.now().getYear();
    private static final String A = "春季上新，全场八折", B = "店铺公众号文章", C = "周末愉快", D = "新年快乐";

    private AppHost host;
    private List<Moment> album = Arrays.asList(Moment.text("1月", "15", A),
            Moment.shared("1月", "10", B, "新品预告"), Moment.text("1月", "05", C), Moment.text("1月", "01", D));
    private ServiceController<AutoSendService> controller;
    private AutoSendService service;
    private WeChatWindows wechat;
    private final List<SocketStatusMsg> statuses = new ArrayList<>();
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            statuses.add(intent.getParcelableExtra("data_socket_msg"));
        }
    };

    @Before
    public void setUp() throws IOException {
        host = AppHost.start();
        controller = Robolectric.buildService(AutoSendService.class).create();
        service = controller.get();
        LocalBroadcastManager.getInstance(service).registerReceiver(statusReceiver,
                new IntentFilter("com.syrozo.autosend.MainActivity.ACTION_SEND_STATUS"));
    }

    @After
    public void tearDown() throws IOException {
        LocalBroadcastManager.getInstance(service).unregisterReceiver(statusReceiver);
        controller.destroy();
        host.shutdown();
    }

    /** Seconds at the start of day (or at the time) of January's day this year. */
    private static long jan(int day, LocalTime time) {
        return LocalDate.of(YEAR, 1, day).atTime(time).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String range(long start, long end) {
        return ",\"start_at\":\"" + start + "\",\"end_at\":\"" + end + "\"";
    }

    private static final String YEAR_RANGE = range(jan(1, LocalTime.MIDNIGHT),
            LocalDate.of(YEAR, 12, 31).atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond());

    /**
     * Installs WeChat with the album (A..D newest first, B a shared article), hands the task to the
     * service as the queue does, runs WeChat until the task's status is broadcast and returns the
     * result the backend got.
     */
    private JsonObject run(String id, String fields) {
        wechat = WeChatWindows.install(service, album);
        SendMomentData task = new Gson().fromJson("{\"task_id\":\"" + id + "\"" + fields + "}", SendMomentData.class);
        int before = statuses.size();
        LocalBroadcastManager.getInstance(service).sendBroadcast(
                new Intent(AutoSendService.ACTION_RUN_TASK).putExtra(AutoSendService.EXTRA_TASK, task));
        for (int i = 0; i < 300 && statuses.size() == before; i++) {
            wechat.run(1000);
        }
        assertEquals("one status for " + id, before + 1, statuses.size());
        JsonObject[] report = new JsonObject[1];
        host.waitFor(() -> (report[0] = report(id)) != null, 10000);
        assertNotNull("report of " + id, report[0]);
        assertEquals("/api/moment/update_delete_moment_result", report[0].get("route").getAsString());
        return report[0];
    }

    private JsonObject report(String id) {
        for (JsonObject r : host.backend.taskReports()) {
            if (r.has("task_id") && id.equals(r.get("task_id").getAsString())) {
                return r;
            }
        }
        return null;
    }

    private void assertResult(JsonObject report, String status, int deleted, String... left) {
        assertEquals(status, report.get("device_status").getAsString());
        assertEquals(String.valueOf(deleted), report.get("delete_quantity").getAsString());
        assertEquals(report.get("device_status_explain").getAsString(), statuses.get(statuses.size() - 1).getMsg());
        assertEquals(Arrays.asList(left), wechat.labels());
    }

    @Test
    public void deletesByKeywordByCountAndByDateRange() {
        assertResult(run("k1", ",\"match_mode\":\"1\",\"keywords\":[\"上新\"]" + YEAR_RANGE), "0", 1, B, C, D);
        assertTrue(statuses.get(0).getMsg().contains("已删除 1 条"));
        assertResult(run("n1", ",\"match_mode\":\"2\",\"last_number\":\"2\""), "0", 2, C, D);
        assertResult(run("d1", ",\"match_mode\":\"3\"" + range(jan(9, LocalTime.MIDNIGHT), jan(16, LocalTime.of(23, 59, 59)))), "0", 2, C, D);
        assertEquals("com.syrozo.autosend.ui.GhostActivity", wechat.otherStarts.get(0).getComponent().getClassName());
    }

    @Test
    public void dateRangeBoundsAreInclusiveAndAnOlderMomentEndsTheScan() {
        assertResult(run("d2", ",\"match_mode\":\"3\"" + range(jan(10, LocalTime.MIDNIGHT), jan(15, LocalTime.MIDNIGHT))), "0", 2, C, D);
        assertResult(run("d3", ",\"match_mode\":\"3\"" + range(jan(10, LocalTime.of(0, 0, 1)), jan(14, LocalTime.of(23, 59, 59)))), "0", 0, A, B, C, D);
        assertTrue(statuses.get(1).getMsg().startsWith("后面的朋友圈早于开始时间"));
    }

    @Test
    public void aMomentWithoutDateLabelsIsDatedByTheOneAboveIt() {
        // A day's second moment shows no month or day of its own; once B is gone, C is under A's 15th.
        album = Arrays.asList(Moment.text("1月", "15", A), Moment.text("1月", "10", B), Moment.text(null, null, C), Moment.text("1月", "01", D));
        assertResult(run("d4", ",\"match_mode\":\"3\"" + range(jan(9, LocalTime.MIDNIGHT), jan(12, LocalTime.of(23, 59, 59)))), "0", 1, A, C, D);
    }

    @Test
    public void keywordsMatchCaptionsAndSharedDescriptionsOnEveryPage() {
        // D only shows after a page turn; B's title holds "公众号" but only its description is matched.
        assertResult(run("k2", ",\"match_mode\":\"1\",\"keywords\":[\"新年\",\"公众号\"]" + YEAR_RANGE), "0", 1, A, B, C);
        assertResult(run("k3", ",\"match_mode\":\"1\",\"keywords\":[\"预告\"]" + YEAR_RANGE), "0", 1, A, C, D);
    }

    @Test
    public void countModeStopsAtTheCountOrWhenTheAlbumIsEmpty() {
        assertResult(run("n2", ",\"match_mode\":\"2\",\"last_number\":\"0\""), "0", 0, A, B, C, D);
        assertResult(run("n3", ",\"match_mode\":\"2\",\"last_number\":\"9\""), "0", 4);
    }

    @Test
    public void parameterErrorsEndTheTaskWith2011() {
        assertResult(run("p1", ",\"match_mode\":\"3\",\"end_at\":\"" + jan(16, LocalTime.MIDNIGHT) + "\""), "2011", 0, A, B, C, D);
        assertEquals("参数有误，任务执行结束。", statuses.get(0).getMsg());
        assertResult(run("p2", ",\"match_mode\":\"1\",\"keywords\":[]" + YEAR_RANGE), "2011", 0, A, B, C, D);
        assertEquals("关键词为空，任务执行结束。", statuses.get(1).getMsg());
    }
}
