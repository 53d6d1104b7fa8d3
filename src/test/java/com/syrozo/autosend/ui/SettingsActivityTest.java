/*
 * Tests the settings screen as the main screen opens it, with nickname extras. It covers editing
 * nicknames on the backend, the result codes it finishes with, the two switches stored in
 * ConfigStore, the rows that open other screens, the battery optimisation row and the hidden
 * environment picker. Assertions combine on-screen text, Robolectric shadows for started intents
 * and result codes, backend records and a local broadcast receiver. Every test calls open() first,
 * and some call it again to see state that is only read when the screen opens.
 */
package com.syrozo.autosend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.syrozo.autosend.bean.Environment;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigStore;
import app.config.DeviceUtils;
import app.net.NetworkClient;
import stubs.host.AppHost;
import stubs.host.Backend;

/** J3 (settings side), J4, J13, J14, J15 and the rows that open the other screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() throws Exception {
        host.shutdown();
    }

    /** As the main screen's OpenSettingsClickListener opens it. */
    private SettingsActivity open(String wxNick, String workNick) {
        Intent intent = new Intent();
        intent.putExtra("wx_nick_name", wxNick);
        intent.putExtra("work_nick_name", workNick);
        return host.launch(SettingsActivity.class, intent);
    }

    @Test
    public void nicknamesAreSavedOnTheServerAndReportedBack() throws Exception {
        // A null WeCom nickname must show as 未设置.
        SettingsActivity activity = open("旧微信", null);
        assertTrue(host.texts().contains("未设置"));
        host.screenshot("settings");

        host.click("微信昵称备注");
        assertTrue(host.texts().contains("修改微信昵称备注"));
        host.screenshot("settings-nickname");
        host.type("nicknameEt", "新微信");
        host.click("确定");
        // fifthText shows the WeChat nickname, and the backend request names channel 1 with this
        // device's number.
        assertTrue(host.waitFor(() -> "新微信".contentEquals(activity.getMBinding().fifthText.getText()), 5000));
        Backend.Recorded sent = host.backend.last("api/device/modify_channel_info");
        assertEquals("1", sent.fields.get("channel"));
        assertEquals(DeviceUtils.getDeviceId(), sent.fields.get("device_no"));

        host.click("企业微信昵称备注");
        host.type("nicknameEt", "新企微");
        host.click("确定");
        // fourthText shows the WeCom nickname, and the backend's channel_auth must hold both new
        // names under wechat and wecom.
        assertTrue(host.waitFor(() -> "新企微".contentEquals(activity.getMBinding().fourthText.getText()), 5000));
        JsonObject auth = host.backend.device(DeviceUtils.getDeviceId()).getAsJsonObject("channel_auth");
        assertEquals("新微信", auth.getAsJsonObject("wechat").get("nickname").getAsString());
        assertEquals("新企微", auth.getAsJsonObject("wecom").get("nickname").getAsString());

        // With a nickname changed, closing finishes with result code 1376 so the caller knows to
        // refresh.
        host.click("icon_image");
        assertEquals(1376, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyNicknameIsRefusedAndClosingWithoutChangeReportsNothing() {
        SettingsActivity activity = open("旧微信", "旧企微");
        host.click("企业微信昵称备注");
        // A blank nickname is refused with a toast and no request; cancelling leaves the old name
        // shown, and closing then reports RESULT_CANCELED.
        host.type("nicknameEt", "");
        host.click("确定");
        assertEquals("请先输入昵称", ShadowToast.getTextOfLatestToast());
        assertNull(host.backend.last("api/device/modify_channel_info"));
        host.click("取消");
        assertEquals("旧企微", activity.getMBinding().fourthText.getText().toString());

        host.click("icon_image");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void logoutAsksFirstThenReturns1375() throws Exception {
        SettingsActivity activity = open("", "");
        // Logout asks for confirmation first; only after confirming does the screen finish with
        // 1375.
        host.click("退出登录");
        assertTrue(host.texts().contains("确定要退出账号吗？"));
        host.screenshot("settings-logout");
        host.click("确定");
        assertEquals(1375, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchesAreStoredWhereTheMainScreenReadsThem() {
        SettingsActivity activity = open("", "");
        // Clicking each switch once flips it: secondSwitch is stored as status_ignore_popup and
        // firstSwitch as status_priority_upgrade_enable, which the main screen reads.
        assertTrue(activity.getMBinding().secondSwitch.isChecked());
        assertFalse(activity.getMBinding().firstSwitch.isChecked());
        activity.getMBinding().secondSwitch.performClick();
        activity.getMBinding().firstSwitch.performClick();
        assertFalse(ConfigStore.store.decodeBool("status_ignore_popup", true));
        assertTrue(ConfigStore.store.decodeBool("status_priority_upgrade_enable", false));
    }

    @Test
    public void rowsOpenLogsNetworkTestAndCloudSettings() {
        open("", "");
        host.click("日志");
        assertTrue(host.follow() instanceof LogActivity);
        open("", "");
        host.click("网络测试");
        assertTrue(host.follow() instanceof NetworkTestActivity);
        open("", "");
        host.click("云端设置");
        // The cloud row is checked through the next started intent's class name rather than by
        // following to the activity.
        Intent next = shadowOf(host.current.getApplication()).getNextStartedActivity();
        assertEquals("com.syrozo.autosend.ui.CloudSettingsActivity", next.getComponent().getClassName());
    }

    @Test
    public void batteryRowAsksToIgnoreOptimisationOrOpensTheList() {
        SettingsActivity activity = open("", "");
        assertTrue(host.texts().contains("未开启"));
        // While the app is not exempt, the row shows 未开启 and, after the dialog is confirmed,
        // requests the exemption for this package through a package: URI.
        host.click("忽略电池优化");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle(0);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:com.syrozo.autosend", request.getDataString());

        PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // Once the PowerManager shadow reports the exemption, a freshly opened screen shows 已开启,
        // and the row opens the system list directly.
        shadowOf(power).setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        SettingsActivity resumed = open("", "");
        assertTrue(host.texts().contains("已开启"));
        host.click("忽略电池优化");
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(resumed).getNextStartedActivity().getAction());
    }

    @Test
    public void tenQuickTapsOnTheDividerSwitchTheEnvironment() {
        SettingsActivity activity = open("", "");
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.syrozo.autosend.MainActivity.ACTION_NEW_ENVI"));
        // Nine taps must not open anything; the tenth opens the picker, with item 0 checked for
        // the default environment.
        for (int i = 0; i < 9; i++) {
            host.click("settings_divider");
        }
        assertNull(ShadowDialog.getLatestDialog());
        host.click("settings_divider");

        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(0, list.getCheckedItemPosition());
        // Choosing item 2 stores the test URL, installs the same Environment in the network
        // client's interceptor, and broadcasts it under the data_envi extra.
        list.performItemClick(null, 2, 2);
        host.idle(0);
        Environment stored = ConfigStore.getEnvironment();
        assertEquals("http://api.test.example", stored.getBase_url());
        assertEquals(stored, NetworkClient.getInstance().baseUrlInterceptor.environment);
        assertEquals(stored, broadcasts.get(0).getParcelableExtra("data_envi"));
    }

    @Test
    public void thePickerMarksTheEnvironmentOfTheStoredUrl() {
        // Each stored URL is paired with the item the picker must check: gray is 1, test is 2 and
        // prod is 0.
        String[][] cases = {{"http://api.gray.example", "1"}, {"http://api.test.example", "2"}, {"http://api.prod.example", "0"}};
        for (String[] c : cases) {
            MMKV.defaultMMKV().encode("data_envi", new Environment(c[0], "ws://socket.example"));
            SettingsActivity activity = open("", "");
            for (int i = 0; i < 10; i++) {
                activity.getMBinding().divider.performClick();
            }
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(Integer.parseInt(c[1]), dialog.getListView().getCheckedItemPosition());
            // The dialog is dismissed so the next case reads its own dialog from getLatestDialog.
            dialog.dismiss();
        }
    }
}
