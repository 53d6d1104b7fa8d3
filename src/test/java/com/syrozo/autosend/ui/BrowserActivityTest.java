package com.syrozo.autosend.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrozo.autosend.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.host.AppHost;

/** J18: the browser, opened after login with the "url" extra as the main screen's guide button does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserActivityTest {
    private static final String GUIDE = "https://docs.example/doc/usage-guide";
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        host.launch(LoginActivity.class);
        host.type("phone_edit", "13800138000");
        host.type("name_edit", "123456");
        host.click("登录");
        assertTrue(host.awaitNext(5000) instanceof MainActivity);
    }

    @After
    public void tearDown() throws Exception {
        host.shutdown();
    }

    private BrowserActivity open() {
        Intent intent = new Intent();
        intent.putExtra("url", GUIDE);
        return host.launch(BrowserActivity.class, intent);
    }

    @Test
    public void loadsTheUrlWithTheAppsUserAgentAndTheBarWorks() throws Exception {
        BrowserActivity activity = open();
        WebView web = activity.getMBinding().webView;
        assertEquals(GUIDE, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" platform/android appVersion/100 appkey/ak-13800138000"));
        // A secure page loads no script or frame over plain http.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        activity.webChromeClient.onReceivedTitle(web, "使用教程");
        activity.webChromeClient.onProgressChanged(web, 40);
        assertEquals("使用教程", activity.getMBinding().title.getText().toString());
        assertEquals(40, activity.getMBinding().progress.getProgress());
        host.screenshot("browser");
        activity.webChromeClient.onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.getMBinding().progress.getVisibility());

        host.click("刷新");
        assertEquals(1, shadowOf(web).getReloadInvocations());
        shadowOf(web).setCanGoBack(true);
        host.click("back");
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        host.click("back");
        assertTrue(activity.isFinishing());

        BrowserActivity second = open();
        host.click("关闭");
        assertTrue(second.isFinishing());
    }

    @Test
    public void otherSchemesAskBeforeOpeningTheirApp() {
        BrowserActivity activity = open();
        WebView web = activity.getMBinding().webView;
        Dialog before = ShadowDialog.getLatestDialog();
        assertFalse(activity.webViewClient.shouldOverrideUrlLoading(web, "https://docs.example/next"));
        assertTrue(activity.webViewClient.shouldOverrideUrlLoading(web, "https://tmall.com/app/download"));
        assertEquals(before, ShadowDialog.getLatestDialog());

        assertTrue(activity.webViewClient.shouldOverrideUrlLoading(web, "pinduoduo://goods?id=1"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("即将打开\"拼多多\"。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("pinduoduo://goods?id=1", opened.getDataString());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        shadowOf(activity.getApplication()).checkActivities(true);
        activity.webViewClient.shouldOverrideUrlLoading(web, "pinduoduo://goods?id=2");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle(0);
        assertEquals("请先安装\"拼多多\"。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationPromptAsksForPermissionAndPointsToSettingsWhenRefused() throws Exception {
        BrowserActivity activity = open();
        List<Boolean> allowed = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> allowed.add(allow);
        activity.webChromeClient.onGeolocationPermissionsShowPrompt("https://docs.example", callback);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);

        int denied = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, LOCATION, new int[]{denied, denied});
        host.idle(0);
        assertEquals(List.of(false), allowed);
        assertEquals(-1, activity.loadState);
        assertTrue(host.texts().stream().anyMatch(text -> text.startsWith("为保证您正常使用此功能")));
        host.screenshot("browser-location");
        host.click("去设置");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.syrozo.autosend", settings.getDataString());

        shadowOf(activity.getApplication()).grantPermissions(LOCATION);
        activity.loadState = 0;
        activity.webChromeClient.onGeolocationPermissionsShowPrompt("https://docs.example", callback);
        assertEquals(List.of(false, true), allowed);
        assertEquals(1, activity.loadState);
    }
}
