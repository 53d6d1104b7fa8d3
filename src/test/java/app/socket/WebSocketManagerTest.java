/*
 * Launches the app from its launcher and checks the socket MainActivity opens to the stub backend:
 * the heartbeat contents, the online report and the reconnect schedule after a drop. setUp swaps
 * RxJava's computation scheduler for a TestScheduler, and tearDown restores it, so reconnect
 * countdowns advance only when the test moves clock. Reconnect tries are counted through the log
 * rows the app stores with LitePal.
 */
package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.bean.ActionLog;
import com.syrozo.autosend.bean.LogError;
import com.syrozo.autosend.ui.LauncherActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.config.DeviceUtils;
import app.net.NetworkClient;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import stubs.host.AppHost;

/** J22: the device's socket to the backend, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketManagerTest {
    private final TestScheduler clock = new TestScheduler();
    private AppHost host;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Installed before the app starts, so every computation timer the app creates runs on
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        host = AppHost.start();
        MMKV.defaultMMKV().encode("LOGIN_STATUS", true);
        MMKV.defaultMMKV().encode("status_show_multi_popup", true);
        NetworkClient.getInstance().config.appKey = "ak-13800138000";
        host.launch(LauncherActivity.class);
        host.idle(1000);
        main = (MainActivity) host.awaitNext(3000);
    }

    @After
    public void tearDown() throws Exception {
        host.shutdown();
        RxJavaPlugins.reset();
    }

    private boolean logged(String text) {
        return main.logList.stream().anyMatch(row -> row.toString().contains(text));
    }

    private static int reconnects() {
        // One stored row per try whose countdown has finished.
        return LitePal.where("msg = ?", "正在重新连接...").find(ActionLog.class).size();
    }

    @Test
    public void connectsSendsTheHeartbeatAndReportsTheDeviceOnline() {
        assertTrue(host.waitFor(() -> !host.backend.socketMessages().isEmpty(), 5000));
        JsonObject beat = JsonParser.parseString(host.backend.socketMessages().get(0)).getAsJsonObject();
        assertEquals("/device/heartbeat", beat.get("route").getAsString());
        assertEquals("ak-13800138000", beat.get("appKey").getAsString());
        assertEquals(DeviceUtils.getDeviceId(), beat.get("device_no").getAsString());
        assertTrue(logged("服务器连接成功"));
        assertTrue(host.waitFor(() -> main.statusFlag, 5000));
        // The device is reported online through api/device/modify with is_online set to 1.
        assertEquals("1", host.backend.last("api/device/modify").fields.get("is_online"));
        // Every 30 s after.
        host.idle(30000);
        // A second heartbeat arrives after 30 seconds of idle time.
        assertTrue(host.waitFor(() -> host.backend.socketMessages().size() == 2, 5000));
    }

    /** A lost connection is tried again after a countdown of 3, 5, 8 … ticks (a second apart, the first at once), at most 600. */
    @Test
    public void reconnectsAfterGrowingDelaysAndStartsOverOnceConnected() {
        WebSocketManager socket = main.socketThread.socket;
        assertTrue(host.waitFor(socket::isConnected, 5000));
        host.backend.closeSockets();
        assertTrue(host.waitFor(() -> socket.reconnectPolicy.retryCallback != null, 5000));
        // The drop schedules the first try, with retryCount set to 1.
        assertEquals(1, socket.reconnectPolicy.retryCount);
        host.idle(0);
        assertTrue(main.logList.stream().anyMatch(row -> row instanceof LogError && ((LogError) row).getMsg().endsWith("服务器连接已断开")));
        // The first delay of 3 ticks at 0, 1 and 2 seconds, so after one second no connect has
        // started.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertFalse(socket.connecting);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // Connected at 2 seconds; success resets retryCount to 0.
        assertTrue(host.waitFor(() -> socket.isConnected() && socket.reconnectPolicy.retryCount == 0, 5000));

        // While connected, each scheduled try only logs when its countdown ends.
        ReconnectPolicy policy = socket.reconnectPolicy;
        // Each delay is the sum of the two before it, capped at 600: 233 + 377 = 610 becomes 600,
        // and later sums stay at 600.
        for (long delay : new long[]{3, 5, 8, 13, 21, 34, 55, 89, 144, 233, 377, 600, 600}) {
            int before = reconnects();
            policy.scheduleReconnect();
            // For delay d the try fires at d − 1 seconds, because the first tick comes at once;
            // for example, 3 fires at 2 seconds, so nothing is logged at d − 2.
            clock.advanceTimeBy(delay - 2, TimeUnit.SECONDS);
            assertEquals(before, reconnects());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            assertEquals("delay " + delay, before + 1, reconnects());
        }
        // The 151st try gives up and starts over.
        while (policy.retryCount < 150) {
            policy.scheduleReconnect();
        }
        // Count 150 is the last allowed, so this call resets it to 0, and the next call starts
        // again from a delay of 3.
        policy.scheduleReconnect();
        assertEquals(0, policy.retryCount);
        policy.scheduleReconnect();
        assertEquals(3, policy.currentDelay);
    }
}
