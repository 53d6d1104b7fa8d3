/*
 * Tests the network test screen reached from settings: the header lines for network type and IP
 * address, the spinner's measured height, and a ten-round test run whose result lines accumulate
 * in one text view. One test blocks every IP lookup to reach the failure text, and another stores
 * an environment with an empty URL so that starting a test is refused. open() goes through the
 * settings row, so the screen receives what settings passes it.
 */
package com.syrozo.autosend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syrozo.autosend.bean.Environment;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.ui.binding2.LoadingItemBinding;
import stubs.host.AppHost;

/** J16: the network test, opened from settings; the API host is the backend stand-in (127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkTestActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() throws Exception {
        host.shutdown();
    }

    private NetworkTestActivity open() {
        host.launch(SettingsActivity.class);
        host.click("网络测试");
        return (NetworkTestActivity) host.follow();
    }

    @Test
    public void showsTypeAndIpThenRunsTenRoundsOnTheApiHost() throws Exception {
        // The type line is filled at once, while the IP line first shows a pending suffix that is
        // replaced once a lookup answers or fails.
        LoadingItemBinding view = open().getMBinding();
        assertTrue(view.codeText.getText().toString().startsWith("当前网络类型："));
        // The first IP service to answer (the stand-in, which sees this machine's loopback address).
        assertTrue(host.waitFor(() -> !view.nameText.getText().toString().endsWith("获取中…"), 30000));
        assertEquals("当前网络 IP 地址：127.0.0.1", view.nameText.getText().toString());
        // The spinner takes the height its layout gives, whatever its width.
        view.loadingView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        assertEquals(30, view.loadingView.getMeasuredHeight());

        host.click("开始测试");
        // While running, the start button shows a progress label and is disabled, so the test
        // cannot be started twice.
        assertEquals("进行中..", view.statusText.getText().toString());
        assertFalse(view.statusText.isEnabled());
        // The condition is never true, so this simply lets 3 s pass so the screenshot catches the
        // test mid-run.
        host.waitFor(() -> false, 3000);
        host.screenshot("network-test-running");
        assertTrue(host.waitFor(() -> view.timeText.getText().toString().endsWith("测试结束。"), 60000));
        String[] lines = view.timeText.getText().toString().split("\n");
        // Ten result lines, numbered 1 to 10, plus a final end line; afterwards the button is
        // re-enabled with its original label.
        assertEquals(11, lines.length);
        for (int i = 0; i < 10; i++) {
            assertEquals("第 " + (i + 1) + " 次测试，结果：正常", lines[i]);
        }
        host.screenshot("network-test");
        assertTrue(view.statusText.isEnabled());
        assertEquals("开始测试", view.statusText.getText().toString());
    }

    @Test
    public void withNoIpServiceAnsweringTheFailureIsShown() {
        // Nothing listens on port 1, so every lookup fails to connect.
        System.setProperty("http.proxyPort", "1");
        LoadingItemBinding view = open().getMBinding();
        assertTrue(host.waitFor(() -> view.nameText.getText().toString().endsWith("获取失败。"), 30000));
    }

    @Test
    public void aStoredUrlWithoutHostIsRefused() {
        // Written under data_envi in the default MMKV before the screen opens, so the screen reads
        // the empty base URL and refuses to start.
        MMKV.defaultMMKV().encode("data_envi", new Environment("", ""));
        open();
        host.click("开始测试");
        assertEquals("数据有误", ShadowToast.getTextOfLatestToast());
    }
}
