// The start command's runner: starts the app on the device stand-in (AppHost) against the backend stand-in.
package stubs.host;

import android.app.Activity;
import android.content.Intent;

import com.syrozo.autosend.service.AutoSendService;
import com.syrozo.autosend.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would (its launcher activity) against the backend stand-in, then
 * performs the steps given in -Dsteps (default: log in as the stand-in's first user). Each step is
 * "type:<view id>:<text>", "click:<text or view id>", "wait:<ms>", "back", "service" (the
 * accessibility service switched on, WeChat installed) or "push:<task JSON>" (the backend sends a
 * task; {base} in it is the backend's address), separated by ";".
 * Every screen reached is printed (its texts) and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final String LOGIN = "type:phone_edit:13800138000;type:name_edit:123456;click:登录";

    private AppHost host;
    private int shots;
    private ServiceController<AutoSendService> service;
    private WeChatWindows wechat;

    @Test
    public void start() throws Exception {
        host = AppHost.start();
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
                return;
            case "click":
                host.click(part[1]);
                break;
            case "wait":
                if (wechat == null) {
                    host.waitFor(() -> false, Long.parseLong(part[1]));
                    break;
                }
                runWeChat(Long.parseLong(part[1]));
                show();
                return;
            case "service":
                service = Robolectric.buildService(AutoSendService.class).create();
                wechat = WeChatWindows.install(service.get(), new ArrayList<>());
                return;
            case "push":
                host.backend.pushTask(step.substring("push:".length()).replace("{base}", host.backend.baseUrl()));
                return;
            case "back":
                host.back();
                break;
            default:
                throw new IllegalArgumentException("Unknown step " + step);
        }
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
            Thread.sleep(20);
            for (; seen < wechat.otherStarts.size(); seen++) {
                Intent intent = wechat.otherStarts.get(seen);
                host.launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                show();
            }
        }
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
