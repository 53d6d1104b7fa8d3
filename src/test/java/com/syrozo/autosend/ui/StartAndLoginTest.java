/*
 * Drives the launcher and login screens under Robolectric through a fresh AppHost per test. Each
 * test launches LauncherActivity, advances the clock so the launcher's routing runs, then takes
 * the activity it started with follow(). The login tests type into the phone and password fields
 * by view id and click the button by its label. They then check what MMKV persisted, what the
 * NetworkClient singleton holds and what the backend recorded. The environment test taps the logo
 * and checks that the picked environment reaches ConfigStore, the base-URL interceptor and a local
 * broadcast.
 */
package com.syrozo.autosend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.bean.Environment;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigStore;
import app.net.NetworkClient;
import stubs.host.AppHost;

/** J1 start, J2 log in, J3 the login screen's environment switch. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() throws Exception {
        host.shutdown();
    }

    private LoginActivity openLogin() {
        // Advancing 1000 ms lets the launcher's scheduled work start its next activity; the cast
        // below fails if the launcher routed anywhere but login.
        host.launch(LauncherActivity.class);
        host.idle(1000);
        return (LoginActivity) host.follow();
    }

    private void login(String phone, String password) {
        host.type("phone_edit", phone);
        host.type("name_edit", password);
        host.click("登录");
    }

    @Test
    public void startRoutesToLoginThenLoginReachesMainScreen() {
        assertNotNull(openLogin());
        login("13800138000", "123456");

        assertTrue(host.awaitNext(5000) instanceof MainActivity);
        // For phone 13800138000 the key is "ak-13800138000"; the persisted key and the client
        // config must both hold the same value.
        assertEquals("ak-13800138000", MMKV.defaultMMKV().decodeString("APPKEY", null));
        assertEquals("ak-13800138000", NetworkClient.getInstance().config.appKey);
        assertEquals("13800138000", host.backend.last("api/user/login").fields.get("phone"));
    }

    @Test
    public void startGoesStraightToMainScreenWhenLoggedIn() {
        // Setting LOGIN_STATUS before launch makes the launcher route straight past login.
        MMKV.defaultMMKV().encode("LOGIN_STATUS", true);
        host.launch(LauncherActivity.class);
        host.idle(1000);
        assertTrue(host.follow() instanceof MainActivity);
    }

    @Test
    public void refusedInputShowsTheAppsMessages() {
        openLogin();
        // Each row is phone, password, expected toast; the second phone has ten digits, one short
        // of eleven.
        String[][] cases = {
                {"", "123456", "请先填写手机号"},
                {"1380013800", "123456", "手机号码格式不正确"},
                {"13800138000", "", "请先填写密码"},
        };
        for (String[] c : cases) {
            host.type("phone_edit", c[0]);
            host.type("name_edit", c[1]);
            ((LoginActivity) host.current).attemptLogin();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs may reach the backend.
        assertEquals(null, host.backend.last("api/user/login"));

        // A well-formed but wrong password passes local checks and is refused remotely, so the
        // toast is awaited and the login flag must stay false.
        login("13800138000", "wrong");
        assertTrue(host.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(MMKV.defaultMMKV().decodeBool("LOGIN_STATUS", false));
    }

    @Test
    public void loginButtonIsEnabledOnlyWithBothFields() {
        LoginActivity activity = openLogin();
        host.type("phone_edit", "13800138000");
        // titleText acts as the login button and becomes clickable only once both fields hold
        // text.
        assertFalse(activity.getMBinding().titleText.isClickable());
        host.type("name_edit", "123456");
        assertTrue(activity.getMBinding().titleText.isClickable());
    }

    @Test
    public void tenQuickTapsOnTheLogoSwitchTheEnvironment() {
        LoginActivity activity = openLogin();
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.syrozo.autosend.MainActivity.ACTION_NEW_ENVI"));
        // Stores the third environment first, so the picker dialog should open with index 2
        // checked.
        MMKV.defaultMMKV().encode("data_envi", new Environment("http://api.server-three.example", "ws://socket.server-three.example"));

        // Nine taps must not open the picker; the tenth does.
        for (int i = 0; i < 9; i++) {
            activity.getMBinding().closeIcon.performClick();
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        activity.getMBinding().closeIcon.performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(2, list.getCheckedItemPosition());
        // Position 1 selects the server-two environment; idle(0) runs the work the click posts.
        list.performItemClick(null, 1, 1);
        host.idle(0);

        Environment stored = ConfigStore.getEnvironment();
        assertEquals("http://api.server-two.example", stored.getBase_url());
        // Both checks use equals, so the interceptor and the broadcast extra must carry an equal
        // Environment.
        assertEquals(stored, NetworkClient.getInstance().baseUrlInterceptor.environment);
        assertEquals(stored, broadcasts.get(0).getParcelableExtra("data_envi"));
    }
}
