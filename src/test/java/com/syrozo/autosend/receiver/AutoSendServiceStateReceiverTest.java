package com.syrozo.autosend.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syrozo.autosend.bean.SendMomentData;
import com.syrozo.autosend.service.AutoSendService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.Collections;

import app.autosend.moment.MomentDeleteAction;
import stubs.host.AppHost;
import stubs.host.WeChatWindows;

/** J27: the receiver's actions reach the running service, only while the user has it switched on. */
@RunWith(RobolectricTestRunner.class)
public class AutoSendServiceStateReceiverTest {
    private static final String PREFIX = "com.syrozo.autosend.receiver.AutoSendServiceStateReceiver.";
    private AppHost host;
    private ServiceController<AutoSendService> controller;
    private AutoSendService service;

    @Before
    public void setUp() throws IOException {
        host = AppHost.start();
        controller = Robolectric.buildService(AutoSendService.class).create();
        service = controller.get();
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName("com.tencent.mm");
        root.setText("朋友圈");
        shadowOf(service).setRootInActiveWindow(root);
    }

    @After
    public void tearDown() throws IOException {
        controller.destroy();
        host.shutdown();
    }

    private void send(String action) {
        service.sendBroadcast(new Intent(PREFIX + action).setPackage(service.getPackageName()));
        host.idle(0);
    }

    @Test
    public void captureUploadsTheWindowAndStopEndsTheRunningFlow() {
        Settings.Secure.putString(service.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.example.other/.A:com.syrozo.autosend/com.syrozo.autosend.service.AutoSendService");
        send("ACTION_CAPTURE_SCREEN");
        assertTrue(host.waitFor(() -> !host.backend.debugLogs().isEmpty(), 10000));
        JsonObject log = host.backend.debugLogs().get(0);
        assertEquals(7, log.get("type").getAsInt());
        assertTrue(log.get("msg").getAsString().contains("\"text\":\"朋友圈\""));

        WeChatWindows wechat = WeChatWindows.install(service, Collections.emptyList());
        SendMomentData task = new Gson().fromJson("{\"task_id\":\"s1\",\"match_mode\":\"2\",\"last_number\":\"1\"}", SendMomentData.class);
        LocalBroadcastManager.getInstance(service).sendBroadcast(
                new Intent(AutoSendService.ACTION_RUN_TASK).putExtra(AutoSendService.EXTRA_TASK, task));
        wechat.run(1000);
        MomentDeleteAction flow = (MomentDeleteAction) service.getRunning();
        assertEquals("com.tencent.mm.ui.LauncherUI", wechat.screen());
        send("ACTION_STOP_AUTO_SEND");
        assertNull(service.getRunning());
        assertTrue(flow.stopped);
    }

    @Test
    public void nothingIsRelayedWhileTheServiceIsSwitchedOff() {
        send("ACTION_CAPTURE_SCREEN");
        host.waitFor(() -> false, 500);
        assertTrue(host.backend.debugLogs().isEmpty());
    }
}
