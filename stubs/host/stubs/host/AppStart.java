// The start command's runner: starts the app on the device stand-in (AppHost) against the backend stand-in.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syrozo.autosend.service.AutoSendService;
import com.syrozo.autosend.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Starts the app as Android would (its launcher activity) against the backend stand-in, then
 * performs the steps given in -Dsteps (default: log in as the stand-in's first user). Each step is
 * "type:<view id>:<text>", "click:<text or view id>" (a shown dialog's first), "wait:<ms>", "back",
 * "open:<activity class>" (opened by its intent), "service" (the accessibility service switched on,
 * WeChat and WeCom installed), "friend:<caption>:<link>" (a friend's moment with a link card in
 * WeChat's timeline), "broadcast:<action>" (sent to the app's manifest receivers, as from outside)
 * or "push:<task JSON>" (the backend sends a task; {base} in it is the backend's address),
 * separated by ";".
 * Every screen reached is printed (its texts) and drawn to target/screens/; toasts, dialogs,
 * notifications, screens opened outside the app, pages loaded and the service switched off are
 * printed as one line each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.SystemAccessibility.class)
public class AppStart {
    private static final String LOGIN = "type:phone_edit:13800138000;type:name_edit:123456;click:登录";

    private AppHost host;
    private int shots;
    private ServiceController<AutoSendService> service;
    private WeChatWindows wechat;
    private int toasts;
    private int outside;
    private final Set<Dialog> dialogs = new HashSet<>();
    private final Map<String, String> notifications = new HashMap<>();
    private final Map<WebView, String> pages = new HashMap<>();

    @Test
    public void start() throws Exception {
        host = AppHost.start();
        host.watcher = this::report;
        try {
            host.launch(LauncherActivity.class);
            show();
            host.idle(1000);
            next(3000);
            for (String step : System.getProperty("steps", LOGIN).split(";")) {
                run(step.trim());
            }
        } finally {
            if (service != null) {
                service.destroy();
            }
            host.shutdown();
        }
    }

    private void run(String step) throws Exception {
        System.out.println("> " + step);
        String[] part = step.split(":", 3);
        switch (part[0]) {
            case "type":
                host.type(part[1], part[2]);
                report();
                return;
            case "click":
                host.click(part[1]);
                break;
            case "open":
                host.open(step.substring("open:".length()));
                break;
            case "wait":
                if (wechat == null) {
                    long end = System.currentTimeMillis() + Long.parseLong(part[1]);
                    while (next(end - System.currentTimeMillis())) {
                        // each screen the app opens meanwhile is shown
                    }
                    break;
                }
                runWeChat(Long.parseLong(part[1]));
                show();
                return;
            case "service":
                // As the system's setting does: the service listed as switched on, then bound.
                Settings.Secure.putString(host.current.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                        new ComponentName(host.current, AutoSendService.class).flattenToString());
                service = Robolectric.buildService(AutoSendService.class).create();
                // A phone with both apps: one runner (WeChat's) serves the two.
                wechat = WeChatWindows.install(service.get(), new ArrayList<>());
                WeComWindows.install(service.get(), new ArrayList<>());
                return;
            case "friend":
                wechat.friendPosted(AppWindows.Moment.link(part[1], part[2]));
                return;
            case "broadcast":
                host.current.sendBroadcast(new Intent(part[1]).setPackage(host.current.getPackageName()));
                break;
            case "push":
                host.backend.pushTask(step.substring("push:".length()).replace("{base}", host.backend.baseUrl()));
                report();
                return;
            case "back":
                host.back();
                break;
            default:
                throw new IllegalArgumentException("Unknown step " + step);
        }
        report();
        host.settle();
        if (!next(1500)) {
            show();
        }
    }

    /** Lets WeChat run (its gallery: the device's), showing the screens the app opens meanwhile. */
    private void runWeChat(long ms) throws Exception {
        int seen = wechat.otherStarts.size();
        for (long t = 0; t < ms; t += 100) {
            wechat.gallery.clear();
            wechat.gallery.addAll(AppHost.gallery());
            wechat.run(100);
            host.startServices();
            report();
            Thread.sleep(20);
            for (; seen < wechat.otherStarts.size(); seen++) {
                if (host.start(wechat.otherStarts.get(seen)) != null) {
                    show();
                }
            }
        }
    }

    /**
     * Prints, one line each, what the app showed since the last call: toasts, dialogs (their
     * texts), notifications new or changed, screens opened outside the app, pages a WebView loaded;
     * first switches the service off if it asked to be.
     */
    private void report() {
        if (service != null && SystemAccessibility.switchedOff) {
            switchOff();
        }
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("~ toast: " + line(ShadowToast.getTextOfLatestToast()));
        }
        dialogs.removeIf(dialog -> !dialog.isShowing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialogs.add(dialog)) {
                System.out.println("~ dialog: " + line(String.join(" | ", AppHost.texts(dialog.getWindow().getDecorView()))));
            }
        }
        NotificationManager manager = (NotificationManager) host.current.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> active = new HashSet<>();
        for (StatusBarNotification shown : shadowOf(manager).getActiveNotifications()) {
            String key = shown.getTag() + ":" + shown.getId();
            active.add(key);
            String text = notification(shown.getNotification());
            if (!text.equals(notifications.put(key, text))) {
                System.out.println("~ notification: " + text);
            }
        }
        notifications.keySet().retainAll(active);
        for (; outside < host.outside.size(); outside++) {
            Intent intent = host.outside.get(outside);
            List<String> parts = new ArrayList<>();
            for (Object part : new Object[]{intent.getAction(), intent.getData(), intent.getType(),
                    intent.getComponent() != null ? intent.getComponent().flattenToShortString() : intent.getPackage()}) {
                if (part != null) {
                    parts.add(part.toString());
                }
            }
            System.out.println("~ opens outside the app: " + String.join(" ", parts));
        }
        for (WebView web : webViews(host.root(), new ArrayList<>())) {
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.equals(pages.put(web, url))) {
                System.out.println("~ web page loaded: " + url);
            }
        }
    }

    /**
     * As the system does once the service asked to be switched off (disableSelf()): the setting no
     * longer lists it and it is destroyed.
     */
    private void switchOff() {
        SystemAccessibility.switchedOff = false;
        Settings.Secure.putString(host.current.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        service.destroy();
        service = null;
        System.out.println("~ accessibility service switched off");
    }

    /** The system's side of AccessibilityService.disableSelf(): the switch-off is noted for report(). */
    @Implements(AccessibilityService.class)
    public static class SystemAccessibility extends ShadowAccessibilityService {
        static boolean switchedOff;

        @Implementation
        protected void disableSelf() {
            switchedOff = true;
        }
    }

    private static String notification(Notification notification) {
        String text = line(notification.extras.getCharSequence(Notification.EXTRA_TITLE))
                + " | " + line(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        int max = notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX);
        return max > 0 ? text + " | " + notification.extras.getInt(Notification.EXTRA_PROGRESS) + "/" + max : text;
    }

    private static String line(CharSequence text) {
        return String.valueOf(text).replace('\n', ' ');
    }

    private static List<WebView> webViews(View view, List<WebView> out) {
        if (view instanceof WebView) {
            out.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Follows the screen the app opened, if any, and shows it. */
    private boolean next(long timeoutMs) throws Exception {
        Activity next = host.awaitNext(timeoutMs);
        if (next == null) {
            return false;
        }
        host.waitFor(() -> false, 500);
        show();
        return true;
    }

    private void show() throws Exception {
        String name = String.format("%02d-%s", ++shots, host.current.getClass().getSimpleName());
        List<String> texts = host.texts();
        System.out.println("== " + name + " -> " + host.screenshot(name));
        for (String text : texts) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
