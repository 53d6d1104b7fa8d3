/*
 * Hosts a WebView that loads the url from the launching intent's "url" extra, with close, back and
 * reload buttons wired to listener objects. initView configures WebSettings and extends the user
 * agent with the app version, plus the network client's app key when it is non-empty. It then
 * attaches the two clients built in the constructor and loads the page. The WebViewClient filters
 * navigations, dropping some and asking before handing non-http schemes to another app. The
 * WebChromeClient drives the progress bar, title and close button and requests location
 * permission, and loadState links the two clients: navigation resets it to 0, and the location
 * prompt only proceeds at 0.
 */
package com.syrozo.autosend.ui;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.config.DeviceUtils;
import app.log.LogManager;
import app.net.NetworkClient;
import app.ui.binding2.ActivityBrowserBinding;
import app.ui.listeners.BrowserBackClickListener;
import app.ui.listeners.BrowserCloseClickListener;
import app.ui.listeners.BrowserReloadClickListener;
import app.ui.listeners.LocationPermissionCallback;
import app.ui.listeners.OpenAppDialogListener;
import app.autosend.request.ViewInsetsHelper;
import app.autosend.viewmodel.MainViewModel;
import app.permission.core.request.PermissionManager;
import app.permission.core.request.model.PermissionList;

import com.syrozo.autosend.base.BaseVmVbActivity;
import com.lxj.xpopup.core.BasePopupView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Objects;

public final class BrowserActivity extends BaseVmVbActivity<MainViewModel, ActivityBrowserBinding> {
    public String url;

    public WebSettings webSettings;

    public String userAgent;

    /**
     * Starts at 0 and is set back to 0 on every overridden navigation check; the geolocation
     * prompt requests permission only while it is 0.
     */
    public int loadState;

    public BasePopupView popupView;
    /**
     * Built in the constructor, so both clients exist before initView attaches them.
     */
    public final WebViewClient webViewClient;
    public final WebChromeClient webChromeClient;

    @Override
    public void registerObserver(@Nullable Bundle bundle) {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(@Nullable Bundle bundle) {

        this.getMBinding().close.setOnClickListener(new BrowserCloseClickListener(this));

        this.getMBinding().back.setOnClickListener(new BrowserBackClickListener(this));

        this.getMBinding().reload.setOnClickListener(new BrowserReloadClickListener(this));

        // Without an intent, url stays null and the empty check below ends setup.
        if (this.getIntent() != null) {
            this.url = this.getIntent().getStringExtra("url");
        }
        // This return comes before the clients are attached, so a missing or empty url leaves the
        // WebView with no clients and no page.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        webSettings = this.getMBinding().webView.getSettings();

        // If getSettings yields null, the whole settings block is skipped, but the clients are
        // still attached and the page still loads.
        if (webSettings != null) {

            // The default agent is read before any change and used as the prefix for the extended
            // agent.
            userAgent = webSettings.getUserAgentString();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Mixed content is blocked, so http resources requested by an https page do not load.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            // Example: with version code 42 and app key k1, the agent ends with " platform/android
            // appVersion/42 appkey/k1"; with an empty key, the appkey part is left out.
            String userAgentStr = userAgent + " platform/android appVersion/" + DeviceUtils.getVersionCode(this);
            CharSequence key = NetworkClient.getInstance().config.appKey;
            Intrinsics.checkNotNullExpressionValue(key, "key");
            if (key.length() > 0) {
                userAgentStr += " appkey/" + key;
            }

            // the log message is built but not written anywhere
            LogManager.Companion logger = LogManager.Companion;
            Intrinsics.stringPlus("userAgent : ", userAgentStr);
            Objects.requireNonNull(logger);

            webSettings.setUserAgentString(userAgentStr);

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
        }
        // The clients are attached before loadUrl, so the first navigation, the progress updates
        // and the title already go through them.
        this.getMBinding().webView.setWebViewClient(webViewClient);
        this.getMBinding().webView.setWebChromeClient(webChromeClient);
        // url is non-empty here because of the check above; the fallback only covers the nullable
        // type.
        this.getMBinding().webView.loadUrl(url != null ? url : "");


    }

    public BrowserActivity() {
        super();
        this.webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView webView, @NonNull String s) {
                Intrinsics.checkNotNullParameter(webView, "webView");
                Intrinsics.checkNotNullParameter(s, "s");

                // the log message is built but not written anywhere
                LogManager.Companion logger = LogManager.Companion;
                Intrinsics.stringPlus("WebView 加载：", s);
                Objects.requireNonNull(logger);

                // Resets loadState on every navigation this client is asked about, which allows
                // the next location prompt to request permission.
                loadState = 0;


                // Returning true stops the WebView from loading: download links on two listed
                // shopping domains and jsbridge URLs are dropped this way. All matching here is
                // case-sensitive.
                if (StringsKt.contains(s, "tmall.com", false) && StringsKt.contains(s, "download", false)) {
                    return true;
                } else if (StringsKt.contains(s, "taobao.com", false) && StringsKt.contains(s, "download", false)) {
                    return true;
                } else if (StringsKt.startsWith(s, "jsbridge://", false)) {
                    return true;
                } else if (!StringsKt.startsWith(s, "http", false)) {
                    String appName = null;
                    AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this);
                    builder.setTitle("提示");

                    // The first matching scheme fragment picks the app label shown; an unknown
                    // scheme leaves appName null, and the generic message is used.
                    if (StringsKt.contains(s, "pinduoduo://", false)) {
                        appName = "拼多多";
                    } else if (StringsKt.contains(s, "openapp.jdmobile://", false)) {
                        appName = "京东";
                    } else if (StringsKt.contains(s, "tmall://", false)) {
                        appName = "天猫";
                    } else if (StringsKt.contains(s, "tbopen://", false)) {
                        appName = "手机淘宝";
                    } else if (StringsKt.contains(s, "vipshop://", false)) {
                        appName = "唯品会";
                    } else if (StringsKt.contains(s, "suning://", false)) {
                        appName = "苏宁易购";
                    } else if (StringsKt.contains(s, "kaola://", false)) {
                        appName = "考拉海购";
                    } else if (StringsKt.contains(s, "youpin://", false)) {
                        appName = "小米有品";
                    } else if (StringsKt.contains(s, "imeituan://", false)) {
                        appName = "美团";
                    }

                    String content;
                    if (!TextUtils.isEmpty(appName)) {
                        content = "即将打开\"" + appName + "\"。";
                    } else {
                        content = "即将跳转其他应用！";
                    }
                    builder.setMessage(content);
                    // The dialog cannot be cancelled, so the user has to pick one of the two
                    // buttons.
                    builder.setCancelable(false);

                    // Only the positive button gets a listener, which receives the url, the
                    // activity and the label; the negative button just closes the dialog.
                    builder.setPositiveButton("确定", new OpenAppDialogListener(s, BrowserActivity.this, appName));
                    builder.setNegativeButton("取消", null);
                    builder.create().show();

                    // Returns true whatever the user picks, so the WebView itself never tries to
                    // load the non-http url.
                    return true;
                } else {
                    // http and https urls fall through to the default handling, which lets the
                    // WebView load them.
                    return super.shouldOverrideUrlLoading(webView, s);
                }
            }

            @Override
            public void onReceivedSslError(@NonNull WebView webView, @NonNull SslErrorHandler sslErrorHandler, @NonNull SslError sslError) {

                Intrinsics.checkNotNullParameter(webView, "webView");
                Intrinsics.checkNotNullParameter(sslErrorHandler, "sslErrorHandler");
                Intrinsics.checkNotNullParameter(sslError, "sslError");

                // Cancelling makes the load fail on any certificate error rather than continue.
                sslErrorHandler.cancel();

            }
        };

        this.webChromeClient = new WebChromeClient() {
            @Override
            // 网页定位
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

                if (loadState == 0) {
                    // Requests fine and coarse location together and passes the WebView callback
                    // and origin along, so the page's answer comes from that callback object.
                    PermissionManager.getInstance().request(
                            new PermissionList(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}),
                            new LocationPermissionCallback(BrowserActivity.this, callback, origin));
                }
            }

            @Override
            public boolean onJsAlert(@NonNull WebView webView, @NonNull String s, @NonNull String s1, @NonNull JsResult jsResult) {
                Intrinsics.checkNotNullParameter(webView, "webView");
                Intrinsics.checkNotNullParameter(s, "s");
                Intrinsics.checkNotNullParameter(s1, "s1");
                Intrinsics.checkNotNullParameter(jsResult, "jsResult");

                // Confirms at once and returns true, so page alerts finish without any dialog
                // being shown.
                jsResult.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(@NonNull WebView webView, @NonNull String s, @NonNull String s1, @NonNull JsResult jsResult) {
                Intrinsics.checkNotNullParameter(webView, "webView");
                Intrinsics.checkNotNullParameter(s, "s");
                Intrinsics.checkNotNullParameter(s1, "s1");
                Intrinsics.checkNotNullParameter(jsResult, "jsResult");

                // Confirm dialogs keep the default WebChromeClient handling.
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public void onProgressChanged(@NonNull WebView webView, int newProgress) {
                Intrinsics.checkNotNullParameter(webView, "webView");

                // At 100 the bar is hidden; any other value shows it and sets that value, for
                // example 40 shows the bar at 40.
                if (newProgress == 100) {
                    ViewInsetsHelper.hideView(getMBinding().progress);
                } else {
                    ViewInsetsHelper.showView(getMBinding().progress);
                    getMBinding().progress.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(@NonNull WebView webView, @NonNull String s) {
                Intrinsics.checkNotNullParameter(webView, "webView");
                Intrinsics.checkNotNullParameter(s, "s");

                // An empty title keeps the previous title text.
                if (!TextUtils.isEmpty(s)) {
                    getMBinding().title.setText(s);
                }

                // The close button is shown only when there is history to go back through, and
                // this is rechecked each time a title arrives.
                if (getMBinding().webView.canGoBack()) {
                    ViewInsetsHelper.showView(getMBinding().close);
                } else if (!getMBinding().webView.canGoBack()) {
                    ViewInsetsHelper.hideView(getMBinding().close);
                }
            }
        };
    }
    public static final int DEFAULT_VALUE = 0;

}
