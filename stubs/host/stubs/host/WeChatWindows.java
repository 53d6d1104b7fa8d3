// Stand-in for WeChat 8.0.31 (com.tencent.mm, version code 2400), a host program that can't run
// here: the accessibility node trees of the screens the moment-delete flow visits, with the view ids
// of assets/mm_id.json and the texts the flow looks for. It is "installed" in the package manager,
// opens when the service launches it, answers clicks, scrolls and back presses with the next screen
// and sends that screen's window event to the service.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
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
import java.util.List;

public final class WeChatWindows {
    public static final String PACKAGE = "com.tencent.mm";
    static final String LAUNCHER = "com.tencent.mm.ui.LauncherUI";
    static final String TIMELINE = "com.tencent.mm.plugin.sns.ui.SnsTimeLineUI";
    static final String PROFILE = "com.tencent.mm.plugin.profile.ui.ContactInfoUI";
    static final String ALBUM = "com.tencent.mm.plugin.sns.ui.SnsUserUI";
    static final String DETAIL = "com.tencent.mm.plugin.sns.ui.SnsCommentDetailUI";
    static final String DIALOG = "com.tencent.mm.ui.widget.dialog.f";
    /** Rows of the album shown at once. */
    static final int PAGE = 4;

    /** One moment of the account's own album: its date labels and its text or shared item. */
    public static final class Moment {
        final String month;
        final String day;
        final String title;
        final String shareTitle;
        final String shareContent;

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

        public String label() {
            return title != null ? title : shareTitle;
        }
    }

    private final AccessibilityService service;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Moment> moments;
    private final Deque<String> screens = new ArrayDeque<>();
    /** Activities started that are not this app's (e.g. the app's own screens). */
    public final List<Intent> otherStarts = new ArrayList<>();
    private boolean discoverTab;
    private int offset;
    private Moment open;
    private int backs;

    private WeChatWindows(AccessibilityService service, List<Moment> moments) {
        this.service = service;
        this.moments = new ArrayList<>(moments);
        backs = shadowOf(service).getGlobalActionsPerformed().size();
    }

    /** Installs the app as 8.0.31 (2400) with its launcher activity; the album holds moments, newest first. */
    public static WeChatWindows install(AccessibilityService service, List<Moment> moments) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionName = "8.0.31";
        info.versionCode = 2400;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        ShadowPackageManager pm = shadowOf(service.getPackageManager());
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(PACKAGE, LAUNCHER);
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        return new WeChatWindows(service, moments);
    }

    /** The labels of the moments left, newest first. */
    public List<String> labels() {
        List<String> out = new ArrayList<>();
        for (Moment m : moments) {
            out.add(m.label());
        }
        return out;
    }

    /** The window class shown, or null while closed. */
    public String screen() {
        return screens.peek();
    }

    /** Lets ms pass on the main looper in 100 ms steps, opening on launch and going back on back presses. */
    public void run(long ms) {
        ShadowApplication app = shadowOf(service.getApplication());
        ShadowAccessibilityService shadow = shadowOf(service);
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent started; (started = app.getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && PACKAGE.equals(started.getComponent().getPackageName())) {
                    screens.clear();
                    discoverTab = false;
                    show(LAUNCHER);
                } else {
                    otherStarts.add(started);
                }
            }
            List<Integer> actions = shadow.getGlobalActionsPerformed();
            for (; backs < actions.size(); backs++) {
                if (actions.get(backs) == AccessibilityService.GLOBAL_ACTION_BACK && screens.size() > 1) {
                    screens.pop();
                    enter(screens.peek());
                }
            }
        }
    }

    private void show(String cls) {
        screens.push(cls);
        enter(cls);
    }

    /** Makes cls the active window and tells the service. */
    private void enter(String cls) {
        shadowOf(service).setRootInActiveWindow(build(cls));
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setClassName(cls);
        event.setPackageName(PACKAGE);
        service.onAccessibilityEvent(event);
    }

    /** Runs the step a moment after the tap, as the app takes a while to answer. */
    private Runnable later(Runnable step) {
        return () -> handler.postDelayed(step, 300);
    }

    private AccessibilityNodeInfo build(String cls) {
        switch (cls) {
            case LAUNCHER:
                if (!discoverTab) {
                    return node("android.widget.FrameLayout", null, null, null,
                            node("android.widget.TextView", null, "微信", null),
                            node("android.widget.TextView", "discover_tab", "发现", later(() -> {
                                discoverTab = true;
                                shadowOf(service).setRootInActiveWindow(build(LAUNCHER));
                            })));
                }
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, "发现", null),
                        node("android.widget.TextView", null, "朋友圈", later(() -> show(TIMELINE))),
                        node("android.widget.TextView", null, "视频号", null));
            case TIMELINE:
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", "sns_nickname", "小店主", null),
                        node("android.widget.ImageView", "sns_avatar", null, later(() -> show(PROFILE))));
            case PROFILE:
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, "小店主", null),
                        node("android.widget.LinearLayout", "profile_moments", "朋友圈", later(() -> {
                            offset = 0;
                            show(ALBUM);
                        })));
            case ALBUM:
                return album();
            case DETAIL:
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, open.label(), null),
                        node("android.widget.TextView", "moment_delete", "删除", later(() -> show(DIALOG))));
            default:
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, "删除这条朋友圈？", null),
                        node("android.widget.Button", null, "取消", later(() -> {
                            screens.pop();
                            enter(screens.peek());
                        })),
                        node("android.widget.Button", null, "确定", later(() -> {
                            moments.remove(open);
                            screens.pop();
                            screens.pop();
                            enter(screens.peek());
                        })));
        }
    }

    /** The camera row ("今天"), then the moments from offset; the end row once the last one shows. */
    private AccessibilityNodeInfo album() {
        AccessibilityNodeInfo list = node("android.widget.ListView", "moment_list", null, null);
        int rows = moments.size() + 1;
        offset = Math.max(0, Math.min(offset, rows - PAGE));
        for (int i = offset; i < Math.min(rows, offset + PAGE); i++) {
            if (i == 0) {
                shadowOf(list).addChild(node("android.widget.LinearLayout", "moment_item", null, null,
                        node("android.widget.TextView", "moment_day", "今天", null),
                        node("android.view.View", "moment_camera", null, null)));
                continue;
            }
            Moment m = moments.get(i - 1);
            AccessibilityNodeInfo row = node("android.widget.LinearLayout", "moment_item", null, later(() -> {
                open = m;
                show(DETAIL);
            }), node("android.widget.TextView", "moment_month", m.month, null),
                    node("android.widget.TextView", "moment_day", m.day, null));
            if (m.title != null) {
                shadowOf(row).addChild(node("android.widget.TextView", "moment_title", m.title, null));
            } else {
                shadowOf(row).addChild(node("android.widget.TextView", "moment_share_title", m.shareTitle, null));
                shadowOf(row).addChild(node("android.widget.TextView", "moment_share_content", m.shareContent, null));
            }
            shadowOf(list).addChild(row);
        }
        if (offset + PAGE >= rows) {
            shadowOf(list).addChild(node("android.widget.LinearLayout", "moment_list_end", null, null));
        }
        shadowOf(list).setOnPerformActionListener((action, arguments) -> {
            if (action != AccessibilityNodeInfo.ACTION_SCROLL_FORWARD || offset + PAGE >= rows) {
                return false;
            }
            offset += PAGE - 1;
            handler.postDelayed(() -> shadowOf(service).setRootInActiveWindow(album()), 300);
            return true;
        });
        return node("android.widget.FrameLayout", null, null, null, list);
    }

    /** A node of cls with the id (as in the asset table) and text; clickable when onClick is given. */
    private static AccessibilityNodeInfo node(String cls, String id, String text, Runnable onClick, AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName(PACKAGE);
        node.setClassName(cls);
        if (id != null) {
            node.setViewIdResourceName(PACKAGE + ":id/" + id);
        }
        node.setText(text);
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
