package com.syrozo.autosend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.syrozo.autosend.bean.ActionLog;
import com.syrozo.autosend.bean.LastVersion;
import com.syrozo.autosend.bean.SendMomentData;
import com.syrozo.autosend.bean.SocketStatusMsg;
import com.syrozo.autosend.ui.LauncherActivity;
import com.syrozo.autosend.ui.LoginActivity;
import com.syrozo.autosend.update.UpdateDownloadService;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.litepal.LitePal;

import java.io.File;

import app.config.DeviceUtils;
import app.log.LogManager;
import app.net.NetworkClient;
import app.ui.binding2.DetailScreenBinding;
import stubs.host.AppHost;
import stubs.host.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private static final String PID = "mm_12345678_2233445_110998877";

    private AppHost host;
    private MMKV kv;
    private MainActivity main;
    private DetailScreenBinding b;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        kv = MMKV.defaultMMKV();
        kv.encode("LOGIN_STATUS", true);
        kv.encode("status_show_multi_popup", true);
        NetworkClient.getInstance().config.appKey = "ak-13800138000";
    }

    @After
    public void tearDown() throws Exception {
        host.shutdown();
    }

    /** Starts the app as a logged-in user and follows it to the main screen. */
    private void launchMain() {
        host.launch(LauncherActivity.class);
        host.idle(1000);
        main = (MainActivity) host.awaitNext(3000);
        b = main.getMBinding();
    }

    private void openMain() {
        launchMain();
        assertTrue(host.waitFor(() -> b.labelOne.length() > 0, 5000));
    }

    private void editDevice(String json) {
        host.backend.editDevice(DeviceUtils.getDeviceId(), JsonParser.parseString(json).getAsJsonObject());
    }

    private void withPids() {
        editDevice("{\"channel_auth\":{\"wechat\":{\"nickname\":\"小周\",\"taobao_user_nick\":\"zhou_tb\",\"pid\":\"" + PID + "\"},"
                + "\"wecom\":{\"nickname\":\"\",\"pid\":\"mm_1_2_3\"}}}");
    }

    private String clip() {
        return ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void deviceInfoFillsScreenAndRefreshes() {
        openMain();
        assertEquals("13800138000", b.labelOne.getText().toString());
        assertEquals("发圈手机", b.quantityText.getText().toString());
        assertEquals(host.backend.baseUrl() + "/moment/", b.totalText.getText().toString());
        assertEquals(DeviceUtils.getDeviceId(), host.backend.last("api/device/index").fields.get("device_no"));
        assertEquals("", host.backend.last("api/device/index").fields.get("wechat_ver"));
        assertTrue(host.waitFor(() -> b.avatarImage.getDrawable() != null, 5000));

        editDevice("{\"device_name\":\"三号机\"}");
        host.click("badge_icon");
        assertTrue(host.waitFor(() -> "三号机".contentEquals(b.quantityText.getText()) && !b.refreshLayout.isRefreshing(), 5000));
    }

    @Test
    public void deviceNotJoinedLogsOut() {
        editDevice("{\"joined\":\"0\"}");
        launchMain();
        assertTrue(host.awaitNext(5000) instanceof LoginActivity);
        assertEquals("该设备尚未加入后台管理", toast());
        assertEquals(0, b.labelOne.length());
        assertFalse(kv.decodeBool("LOGIN_STATUS", true));
    }

    @Test
    public void copiesDeviceIdPidAndUrl() {
        withPids();
        openMain();
        host.click("note_text");
        assertEquals(DeviceUtils.getDeviceId(), clip());
        assertEquals("复制设备ID成功", toast());
        host.click("info_layout");
        host.click("status_footer");
        assertEquals(PID, clip());
        assertEquals("复制PID成功", toast());
        host.click("action_text");
        assertEquals("mm_1_2_3", clip());
        host.click("divider_view");
        assertEquals(host.backend.baseUrl() + "/moment/", clip());
    }

    @Test
    public void pidAndTaobaoNickMaskedWithoutLoginKey() {
        withPids();
        NetworkClient.getInstance().config.appKey = null;
        openMain();
        assertEquals("mm_***_45_11099887", b.labelTwo.getText().toString());
        assertEquals("***", b.statusHint.getText().toString());
        assertEquals("小周", b.statusValue.getText().toString());
        // A PID of 13 characters or fewer shows nothing; an empty nickname shows the placeholder.
        assertEquals("", b.statusDetail.getText().toString());
        assertEquals("未设置", b.statusText.getText().toString());

        NetworkClient.getInstance().config.appKey = "ak-13800138000";
        main.refresh();
        assertTrue(host.waitFor(() -> PID.contentEquals(b.labelTwo.getText()), 5000));
        assertEquals("zhou_tb", b.statusHint.getText().toString());
        assertEquals("mm_1_2_3", b.statusDetail.getText().toString());
    }

    @Test
    public void renamesDevice() {
        openMain();
        assertTrue(host.waitFor(() -> main.socketThread.socket.isConnected(), 5000));
        host.click("bottom_layout");
        host.type("ed_device_name", "");
        host.click("tv_filter_submit");
        assertEquals("请先输入设备名称", toast());
        host.type("ed_device_name", "发圈二号");
        host.click("tv_filter_submit");
        assertTrue(host.waitFor(() -> "发圈二号".contentEquals(b.quantityText.getText()), 5000));
        assertEquals("设备名称修改成功", toast());
        assertNull(host.find("tv_filter_submit"));
        Backend.Recorded modify = host.backend.last("api/device/modify");
        assertEquals("发圈二号", modify.fields.get("device_name"));
        assertEquals("1", modify.fields.get("is_online"));
        assertEquals("发圈二号", host.backend.device(DeviceUtils.getDeviceId()).get("device_name").getAsString());
    }

    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        openMain();
        host.click("footer_layout");
        assertTrue(host.waitFor(() -> host.find("v2.6.0 更新内容：") != null, 5000));
        host.click("立即更新");
        assertEquals("开始下载安装包", toast());
        Intent start = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(260, start.<LastVersion>getParcelableExtra("UPDATE_DATA").getVersion());

        UpdateDownloadService service = Robolectric.buildService(UpdateDownloadService.class, start).create().get();
        service.onHandleIntent(start);
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update/version_260_update.apk");
        assertTrue(apk.length() > 0);
        host.idle(0);
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.syrozo.autosend.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void updateCheckRules() {
        openMain();
        // The check at start marks the new version but shows no popup while status_ignore_popup holds.
        assertTrue(host.waitFor(() -> b.separatorView.getVisibility() == View.VISIBLE, 5000));
        assertNull(host.find("立即更新"));

        host.click("footer_layout");
        assertTrue(host.waitFor(() -> host.find("忽略此版本") != null, 5000));
        host.click("忽略此版本");
        assertEquals(260, kv.decodeInt("string_ignore_version", -1));
        assertEquals(View.GONE, b.separatorView.getVisibility());

        host.click("footer_layout");
        assertTrue(host.waitFor(() -> "已是最新版本".equals(toast()), 5000));
        assertNull(host.find("立即更新"));

        kv.encode("status_priority_upgrade_enable", true);
        host.click("footer_layout");
        assertTrue(host.waitFor(() -> host.find("v2.7.0-beta 更新内容：") != null, 5000));
        assertEquals("1", host.backend.last("api/common/last_version").fields.get("join_beta"));
    }

    @Test
    public void cloudConfigSavedAtStart() {
        openMain();
        assertTrue(host.waitFor(() -> kv.decodeString("data_new_mm_delay", null) != null, 5000));
        assertTrue(kv.decodeBool("status_auto_go_home", false));
        assertFalse(kv.decodeBool("status_new_comment_model", true));
        assertEquals(DeviceUtils.getDeviceId(), host.backend.last("api/device/config/index").fields.get("device_no"));
    }

    @Test
    public void expandAndShortcuts() {
        openMain();
        assertEquals(View.GONE, b.actionLayout.getVisibility());
        host.click("info_layout");
        assertEquals(View.VISIBLE, b.actionLayout.getVisibility());
        assertEquals(View.VISIBLE, b.statusLayout.getVisibility());
        assertEquals("收起", b.infoValue.getText().toString());
        host.click("info_layout");
        assertEquals(View.GONE, b.statusLayout.getVisibility());
        assertEquals("展开", b.infoValue.getText().toString());

        host.click("无障碍");
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main.getApplication()).getNextStartedActivity().getAction());
        host.click("应用详情");
        Intent details = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.syrozo.autosend", details.getDataString());
    }

    @Test
    public void settingsResultsReloadOrLogOut() {
        openMain();
        Intent settings = new Intent().setClassName(main, "com.syrozo.autosend.ui.SettingsActivity");
        main.settingsLauncher.launch(settings);
        shadowOf(main).receiveResult(settings, 1376, null);
        assertTrue(host.waitFor(() -> host.backend.requests().stream().filter(r -> r.path.equals("/api/device/index")).count() == 2, 5000));

        main.settingsLauncher.launch(settings);
        shadowOf(main).receiveResult(settings, 1375, null);
        assertTrue(host.follow() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertFalse(kv.decodeBool("LOGIN_STATUS", true));
        assertNull(NetworkClient.getInstance().config.appKey);
        host.launch(LauncherActivity.class);
        host.idle(1000);
        assertTrue(host.follow() instanceof LoginActivity);
    }

    @Test
    public void taskLogShowsClearsRetriesAndUploads() {
        openMain();
        assertTrue(host.waitFor(() -> host.texts().stream().anyMatch(t -> t.endsWith("服务器连接成功")), 5000));
        Intent status = new Intent(MainActivity.ACTION_SEND_STATUS);
        status.putExtra("data_socket_msg", new SocketStatusMsg(System.currentTimeMillis(), "删除完成，共3条"));
        LocalBroadcastManager.getInstance(main).sendBroadcast(status);
        host.idle(100);
        assertTrue(host.texts().stream().anyMatch(t -> t.endsWith("删除完成，共3条")));

        host.click("清空日志");
        assertNotNull(host.find("暂无任务日志"));
        assertEquals(1, main.logList.size());

        SendMomentData task = new Gson().fromJson("{\"task_id\":\"t-9\"}", SendMomentData.class);
        main.currentTask = task;
        LogManager.getInstance().logEvent("图片下载失败。");
        main.addLogMsg(new SocketStatusMsg(System.currentTimeMillis(), "图片重新下载失败"), true);
        host.idle(100);
        assertNull(host.find("暂无任务日志"));
        host.click("重试");
        // Queued again and handed on (the service is off here, so it fails at once).
        assertTrue(main.logList.stream().anyMatch(row -> row.toString().contains("开始执行任务：t-9")));
        host.click("上传日志");
        assertTrue(host.waitFor(() -> host.backend.debugLogs().stream()
                .anyMatch(l -> "图片下载失败。".equals(l.get("msg").getAsString())), 5000));
        // Uploaded rows are deleted, then the job looks again after 5 s and finds none.
        assertTrue(host.waitFor(() -> {
            host.idle(500);
            return LitePal.count(ActionLog.class) == 0;
        }, 10000));
        host.idle(6000);
        assertEquals("上传成功", toast());
    }

    @Test
    public void deviceCheckPopupUntilDontShowAgain() {
        kv.encode("status_show_multi_popup", false);
        openMain();
        assertNotNull(host.find("手机剩余存储不足2G，请清理空间"));
        assertNull(host.find("通知未开启，点击去开启"));
        host.click("toggle_layout");
        host.click("close_button");
        assertNull(host.find("close_button"));
        assertTrue(kv.decodeBool("status_show_multi_popup", false));
        host.launch(MainActivity.class);
        assertNull(host.find("close_button"));
    }

    @Test
    public void newEnvironmentMovesToOtherServer() throws Exception {
        openMain();
        Backend other = Backend.start();
        try {
            com.syrozo.autosend.bean.Environment env = new com.syrozo.autosend.bean.Environment(other.baseUrl(), other.wsUrl());
            kv.encode("data_envi", env);
            NetworkClient.getInstance().baseUrlInterceptor.environment = env;
            Intent intent = new Intent(MainActivity.ACTION_NEW_ENVI);
            intent.putExtra("data_envi", env);
            LocalBroadcastManager.getInstance(main).sendBroadcast(intent);
            assertTrue(host.waitFor(() -> other.last("api/device/index") != null && !other.socketMessages().isEmpty(), 8000));
        } finally {
            other.shutdown();
        }
    }
}
