/*
 * Drives the cloud settings screen the way a user reaches it: opening settings, then its cloud
 * row, then checking what it shows and what the backend records. Each test starts a fresh AppHost
 * in setUp and shuts it down in tearDown, so backend device state and recorded requests do not
 * carry over between tests. open() is the single entry path and blocks until the expected config
 * mode label is on screen. device() and data() read the backend's copy of this device's config, so
 * assertions check what the save actually stored, not only what the UI shows.
 */
package com.syrozo.autosend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.GroupContainer;
import com.syrozo.autosend.bean.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.config.DeviceUtils;
import app.ui.binding2.ActivityCloudSettingsBinding;
import stubs.host.AppHost;

/** J20: cloud settings, opened from the settings screen's cloud row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudSettingsActivityTest {
    /**
     * Recreated for every test; it holds the running app, the current activity and the backend
     * whose device records the assertions read.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() throws Exception {
        host.shutdown();
    }

    /** Settings as the main screen opens it, then its cloud row; waits for the mode shown. */
    private CloudSettingsActivity open(String mode) {
        // Both nickname extras are set because settings is always opened with them; empty strings
        // are enough here since this class never looks at nicknames.
        Intent intent = new Intent();
        intent.putExtra("wx_nick_name", "");
        intent.putExtra("work_nick_name", "");
        host.launch(SettingsActivity.class, intent);
        host.click("云端设置");
        // follow() hands back the activity that the cloud row started; the cast fails loudly if
        // the row opened anything else.
        CloudSettingsActivity activity = (CloudSettingsActivity) host.follow();
        // The mode label is filled only after the device config loads, so the wait is also what
        // guarantees the bindings hold loaded data when the test reads them. contentEquals is used
        // because getText() returns a CharSequence.
        assertTrue(host.waitFor(() -> mode.contentEquals(activity.getMBinding().tvConfigMode.getText()), 5000));
        return activity;
    }

    private JsonObject device() {
        // The device is keyed by the same id the app sends as device_no, so this is the record the
        // screen edits.
        return host.backend.device(DeviceUtils.getDeviceId());
    }

    /**
     * Returns the data string of the first entry under config_content.app whose ident matches, or
     * null when no entry has that ident.
     */
    private static String data(JsonObject device, String ident) {
        for (JsonElement e : device.getAsJsonObject("config_content").getAsJsonArray("app")) {
            if (ident.equals(e.getAsJsonObject().get("ident").getAsString())) {
                return e.getAsJsonObject().get("data").getAsString();
            }
        }
        return null;
    }

    @Test
    public void showsTheConfigSavesOptionsAndSwitchesToAGroup() throws Exception {
        CloudSettingsActivity activity = open("自定义设置");
        ActivityCloudSettingsBinding b = activity.getMBinding();
        // Defaults of the device config as the backend seeds it: clear image on, video/music off,
        // send timeout 8, and the group section hidden because the mode is custom.
        assertTrue(b.switchClearImage.isChecked());
        assertFalse(b.switchVideoMusic.isChecked());
        assertEquals("8", b.etSendTimeout.getText().toString());
        assertEquals(View.GONE, b.groupLayout.getVisibility());
        host.screenshot("cloud-custom");

        // Turning video/music on is expected to be stored as "1" under the ident cancel_music,
        // which is checked right after the save.
        b.switchVideoMusic.performClick();
        host.click("保存到云端");
        assertTrue(host.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // last() returns the most recent recorded request to that path, so this checks that the
        // modify call named this device.
        assertEquals(DeviceUtils.getDeviceId(), host.backend.last("api/device/config/modify").fields.get("device_no"));
        assertEquals("1", data(device(), "cancel_music"));

        // Tapping the current mode label opens the mode picker; choosing the group mode and
        // confirming then loads the group list, and the wait covers that load.
        host.click("自定义设置");
        host.click("云端设置组");
        host.click("confirm");
        assertTrue(host.waitFor(() -> host.find("快速模式") != null, 5000));
        host.screenshot("cloud-groups");
        host.click("快速模式");
        host.click("confirm");
        // The group name label updates only after the backend accepts the switch. Picking 快速模式 is
        // expected to store config_mode 2 and group id 2.
        assertTrue(host.waitFor(() -> "快速模式".contentEquals(b.tvGroupName.getText()), 5000));
        assertEquals("云端设置组", b.tvConfigMode.getText().toString());
        assertEquals("2", device().get("config_mode").getAsString());
        assertEquals("2", device().get("config_group_id").getAsString());
        host.screenshot("cloud-group");

        // The close icon is expected to finish the screen directly, with no confirmation step.
        host.click("iv_close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGroupsOptionsAreShownReadOnlyUntilCustomSettingsAreChosen() throws Exception {
        // The device is seeded in group mode with group 1 before the screen opens, so the first
        // load already takes the read-only path.
        JsonObject edit = new JsonObject();
        edit.addProperty("config_mode", "2");
        edit.addProperty("config_group_id", "1");
        host.backend.editDevice(DeviceUtils.getDeviceId(), edit);
        CloudSettingsActivity activity = open("云端设置组");
        ActivityCloudSettingsBinding b = activity.getMBinding();
        // Group 1 shows as 稳定模式; its options come from the group, not from the device's own
        // config.
        assertTrue(host.waitFor(() -> "稳定模式".contentEquals(b.tvGroupName.getText()), 5000));
        // The two arrays are paired by index: each switch sits beside the text label that replaces
        // it in read-only mode, so both must keep the same order.
        CompoundButton[] switches = {b.switchVideoMusic, b.switchClearImage, b.switchOpenMore, b.switchGoHome,
                b.switchConfirmMoreMsg, b.switchLowEnd, b.switchOldComment, b.switchMd5};
        TextView[] states = {b.tvStateVideoMusic, b.tvStateClearImage, b.tvStateOpenMore, b.tvStateGoHome,
                b.tvConfirmMoreMsgState, b.tvStateLowEnd, b.tvStateOldComment, b.tvStateMd5};
        // In group mode every switch must be disabled and invisible, and its state label must be
        // shown in its place.
        for (int i = 0; i < switches.length; i++) {
            assertFalse(switches[i].isEnabled());
            assertEquals(View.INVISIBLE, switches[i].getVisibility());
            assertEquals(View.VISIBLE, states[i].getVisibility());
        }
        // State labels read 未开启 for off and 已开启 for on; the timeout is the group's 12 and cannot
        // be edited, and the custom-only area is hidden.
        assertEquals("未开启", b.tvStateVideoMusic.getText().toString());
        assertEquals("已开启", b.tvStateClearImage.getText().toString());
        assertEquals("12", b.etSendTimeout.getText().toString());
        assertFalse(b.etSendTimeout.isEnabled());
        assertEquals(View.GONE, b.viewCustomOnly.getVisibility());
        // The hint row does not open an editor; it only shows a toast.
        host.click("tv_manage_hint");
        assertEquals("请前往管理后台设置", ShadowToast.getTextOfLatestToast());
        host.screenshot("cloud-group-readonly");

        // Switching back to custom goes through the mode picker again. The request is expected on
        // the config/switch path, not on modify.
        host.click("tv_config_mode");
        host.click("自定义设置");
        host.click("confirm");
        assertTrue(host.waitFor(() -> "自定义设置".contentEquals(b.tvConfigMode.getText()), 5000));
        assertEquals("1", device().get("config_mode").getAsString());
        assertNotNull(host.backend.last("api/device/config/switch"));
        // After the switch every control must flip back: each switch enabled and visible, each
        // state label gone, and the group section hidden.
        for (int i = 0; i < switches.length; i++) {
            assertTrue(switches[i].isEnabled());
            assertEquals(View.VISIBLE, switches[i].getVisibility());
            assertEquals(View.GONE, states[i].getVisibility());
        }
        assertTrue(b.etSendTimeout.isEnabled());
        assertEquals(View.VISIBLE, b.viewCustomOnly.getVisibility());
        assertEquals(View.GONE, b.groupLayout.getVisibility());
    }

    @Test
    public void optionsTheConfigLacksAreSkippedAndARefusedGroupAnswerShowsItsMessage() {
        // Afterwards the device's config_content is read back, its app array is replaced with an
        // empty one, and it is written back, so the screen opens with a config that lists no
        // options at all.
        host.backend.editDevice(DeviceUtils.getDeviceId(), new JsonObject());
        JsonObject content = device().getAsJsonObject("config_content");
        content.add("app", new JsonArray());
        JsonObject edit = new JsonObject();
        edit.add("config_content", content);
        host.backend.editDevice(DeviceUtils.getDeviceId(), edit);
        CloudSettingsActivity activity = open("自定义设置");
        ActivityCloudSettingsBinding b = activity.getMBinding();
        // Clicking every switch must not create entries for options the config lacks; the check is
        // that config.getApp() is still empty afterwards.
        for (CompoundButton option : new CompoundButton[]{b.switchVideoMusic, b.switchClearImage, b.switchOpenMore,
                b.switchGoHome, b.switchConfirmMoreMsg, b.switchLowEnd, b.switchOldComment, b.switchMd5}) {
            option.performClick();
        }
        assertTrue(activity.config.getApp().isEmpty());

        // Pushing a refused result straight into the view model's LiveData tests the error branch
        // without a backend call. A code of 401 must surface the server's msg as a toast.
        Base<GroupContainer> refused = new Base<>();
        refused.code = 401;
        refused.msg = "登录已失效";
        activity.getMViewModel().groupContainerLiveData.setValue(Status.success(refused));
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
    }
}
