// Base of the stand-ins for the target apps, which can't run here (WeChatWindows, WeComWindows): the
// app "installed" in the package manager under its version, its stack of windows given to the
// accessibility service as the active window with that window's event, and its answers to clicks,
// long clicks, typed text, taps (gestures) and back presses. Also the device's gallery as the apps'
// picker shows it. Both may be installed at once: one run() then serves them all.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public abstract class AppWindows {
    /** One moment: its date labels, its text or shared item, and what was posted with it. */
    public static final class Moment {
        final String month;
        final String day;
        final String title;
        final String shareTitle;
        final String shareContent;
        public final List<String> images = new ArrayList<>();
        public final List<String> comments = new ArrayList<>();
        public String link;

        private Moment(String month, String day, String title, String shareTitle, String shareContent) {
            this.month = month;
            this.day = day;
            this.title = title;
            this.shareTitle = shareTitle;
            this.shareContent = shareContent;
        }

        public static Moment text(String month, String day, String title) {
            return new Moment(month, day, title, null, null);
        }

        public static Moment shared(String month, String day, String title, String content) {
            return new Moment(month, day, null, title, content);
        }

        /** A moment with its caption and a link card. */
        public static Moment link(String title, String link) {
            Moment m = text("", "今天", title);
            m.link = link;
            return m;
        }

        public String label() {
            return title != null ? title : shareTitle;
        }
    }

    /** The apps installed, by package: one run() serves them all. */
    private static final Map<String, AppWindows> installed = new HashMap<>();
    /** The app whose window was entered last: the one in front, which takes back presses. */
    private static AppWindows front;

    protected final AccessibilityService service;
    protected final String pkg;
    private final String launcher;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Deque<String> screens = new ArrayDeque<>();
    /** The texts typed into the edit boxes, by box id. */
    protected final Map<String, String> typed = new HashMap<>();
    /** Activities started that are not this app's (e.g. the app's own screens). */
    public final List<Intent> otherStarts = new ArrayList<>();
    /** The device's gallery, newest first. */
    public final List<String> gallery = new ArrayList<>();
    private final List<String> ticked = new ArrayList<>();
    private int backs;
    private int taps;
    private int top;

    /** Installs the app under the version with its launcher activity. */
    protected AppWindows(AccessibilityService service, String pkg, String versionName, int versionCode, String launcher) {
        this.service = service;
        this.pkg = pkg;
        this.launcher = launcher;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = versionName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ShadowPackageManager pm = shadowOf(service.getPackageManager());
        pm.installPackage(info);
        ComponentName component = new ComponentName(pkg, launcher);
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        backs = shadowOf(service).getGlobalActionsPerformed().size();
        taps = shadowOf(service).getGesturesDispatched().size();
        // Apps installed for an earlier service (an earlier test's device) are gone.
        installed.values().removeIf(app -> app.service != service);
        installed.put(pkg, this);
    }

    /** The node tree of the window cls. */
    protected abstract AccessibilityNodeInfo build(String cls);

    /** The app opens afresh. */
    protected void opened() {
        typed.clear();
        ticked.clear();
    }

    /** The window class shown, or null while closed. */
    public String screen() {
        return screens.peek();
    }

    /**
     * Lets ms pass on the main looper in 100 ms steps, opening the installed app launched and
     * answering taps and back presses (these go to the app in front).
     */
    public void run(long ms) {
        ShadowApplication app = shadowOf(service.getApplication());
        ShadowAccessibilityService shadow = shadowOf(service);
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent started; (started = app.getNextStartedActivity()) != null; ) {
                AppWindows target = started.getComponent() == null ? null : installed.get(started.getComponent().getPackageName());
                if (target != null && target.service == service) {
                    target.screens.clear();
                    target.opened();
                    target.show(target.launcher);
                } else {
                    otherStarts.add(started);
                }
            }
            List<Integer> actions = shadow.getGlobalActionsPerformed();
            for (; backs < actions.size(); backs++) {
                AppWindows shown = front != null && front.service == service ? front : this;
                if (actions.get(backs) == AccessibilityService.GLOBAL_ACTION_BACK && shown.screens.size() > 1) {
                    shown.back();
                }
            }
            List<ShadowAccessibilityService.GestureDispatch> gestures = shadow.getGesturesDispatched();
            for (; taps < gestures.size(); taps++) {
                tap(gestures.get(taps));
            }
        }
    }

    /** A tap clicks the clickable node (or parent) under its point. */
    private void tap(ShadowAccessibilityService.GestureDispatch gesture) {
        RectF at = new RectF();
        gesture.description().getStroke(0).getPath().computeBounds(at, true);
        AccessibilityNodeInfo node = hit(service.getRootInActiveWindow(), (int) at.left, (int) at.top);
        while (node != null && !node.isClickable()) {
            node = node.getParent();
        }
        if (node != null) {
            node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
        if (gesture.callback() != null) {
            gesture.callback().onCompleted(gesture.description());
        }
    }

    private static AccessibilityNodeInfo hit(AccessibilityNodeInfo node, int x, int y) {
        for (int i = 0; node != null && i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = hit(node.getChild(i), x, y);
            if (found != null) {
                return found;
            }
        }
        Rect bounds = new Rect();
        if (node != null) {
            node.getBoundsInScreen(bounds);
        }
        return bounds.contains(x, y) ? node : null;
    }

    protected void show(String cls) {
        screens.push(cls);
        enter(cls);
    }

    protected void back() {
        screens.pop();
        enter(screens.peek());
    }

    /** Makes cls the active window and tells the service. */
    protected void enter(String cls) {
        front = this;
        shadowOf(service).setRootInActiveWindow(build(cls));
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setClassName(cls);
        event.setPackageName(pkg);
        service.onAccessibilityEvent(event);
    }

    /** The shown window's content changed (no window event). */
    protected void refresh() {
        shadowOf(service).setRootInActiveWindow(build(screens.peek()));
    }

    /** Runs the step a moment after the tap, as the app takes a while to answer. */
    protected Runnable later(Runnable step) {
        return () -> handler.postDelayed(step, 300);
    }

    /** The gallery, each item with its tick box (album_check); 完成 hands the ticked items to done. */
    protected AccessibilityNodeInfo picker(Consumer<List<String>> done) {
        AccessibilityNodeInfo grid = node("android.widget.GridView", null, null, null);
        for (String item : gallery) {
            shadowOf(grid).addChild(node("android.widget.FrameLayout", null, null, null,
                    node("android.widget.ImageView", null, item, null),
                    node("android.widget.CheckBox", "album_check", ticked.contains(item) ? "已选" : null, () -> {
                        if (!ticked.remove(item)) {
                            ticked.add(item);
                        }
                        refresh();
                    })));
        }
        return node("android.widget.FrameLayout", null, null, null, grid,
                node("android.widget.Button", null, "完成(" + ticked.size() + "/9)", later(() -> {
                    List<String> chosen = new ArrayList<>(ticked);
                    ticked.clear();
                    done.accept(chosen);
                })));
    }

    /** An edit box (id as in the asset table) showing and taking the text typed into it. */
    protected AccessibilityNodeInfo edit(String id) {
        AccessibilityNodeInfo node = node("android.widget.EditText", id, typed.get(id), null);
        node.setEditable(true);
        shadowOf(node).setOnPerformActionListener((action, arguments) -> {
            if (action != AccessibilityNodeInfo.ACTION_SET_TEXT) {
                return false;
            }
            CharSequence text = arguments.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE);
            typed.put(id, text == null ? null : text.toString());
            node.setText(text);
            return true;
        });
        return node;
    }

    /**
     * A node of cls with the id (as in the asset table) and text, in a row of the screen of its own;
     * clickable when onClick is given.
     */
    protected AccessibilityNodeInfo node(String cls, String id, String text, Runnable onClick, AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName(pkg);
        node.setClassName(cls);
        if (id != null) {
            node.setViewIdResourceName(pkg + ":id/" + id);
        }
        node.setText(text);
        node.setBoundsInScreen(new Rect(0, top, 1080, top + 100));
        top = (top + 100) % 100000;
        for (AccessibilityNodeInfo child : children) {
            shadowOf(node).addChild(child);
        }
        if (onClick != null) {
            node.setClickable(true);
            shadowOf(node).setOnPerformActionListener((action, arguments) -> {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    onClick.run();
                }
                return action == AccessibilityNodeInfo.ACTION_CLICK;
            });
        }
        return node;
    }
}
