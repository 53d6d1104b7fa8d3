// Stand-in for WeChat (com.tencent.mm, 8.0.31 / 2400 unless told), a host program that can't run
// here: the accessibility node trees of the screens the moment flows visit (launcher, timeline with
// its camera menu, gallery picker, video editor and its music, moment editor, linked page and its
// menu, profile, own album, moment detail with its comments, delete dialog), with the view ids of
// assets/mm_id.json and the texts the flows look for. It answers clicks, taps, typed text, scrolls
// and back presses with the next screen and sends that screen's window event to the service.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds each visited WeChat screen afresh from the own moments, the friends' moments and the open
 * and draft moments, with screens as the back stack. The profile and timeline nickname is always
 * 小店主. Publishing only puts the new moment at the head of the own list in memory, with 今天 in place
 * of a real date and no network. A comment fails only when its text is listed in droppedComments.
 */
public final class WeChatWindows extends AppWindows {
    public static final String PACKAGE = "com.tencent.mm";
    static final String LAUNCHER = "com.tencent.mm.ui.LauncherUI";
    static final String TIMELINE = "com.tencent.mm.plugin.sns.ui.SnsTimeLineUI";
    static final String PROFILE = "com.tencent.mm.plugin.profile.ui.ContactInfoUI";
    static final String ALBUM = "com.tencent.mm.plugin.sns.ui.SnsUserUI";
    static final String DETAIL = "com.tencent.mm.plugin.sns.ui.SnsCommentDetailUI";
    static final String DIALOG = "com.tencent.mm.ui.widget.dialog.f";
    static final String SHEET = "com.tencent.mm.ui.widget.dialog.MMBottomSheet";
    static final String PICKER = "com.tencent.mm.plugin.gallery.ui.AlbumPreviewUI";
    static final String VIDEO_EDIT = "com.tencent.mm.plugin.recordvideo.activity.MMRecordUI";
    static final String MUSIC = "com.tencent.mm.plugin.recordvideo.ui.MusicPanelUI";
    static final String EDITOR = "com.tencent.mm.plugin.sns.ui.SnsUploadUI";
    static final String WEBVIEW = "com.tencent.mm.plugin.webview.ui.tools.MMWebViewUI";
    /** Rows of the album shown at once. */
    static final int PAGE = 4;

    private final List<Moment> moments;
    /** Comments whose sending fails, each entry once, as when the network drops it. */
    public final List<String> droppedComments = new ArrayList<>();
    /** Friends' moments shown in the timeline above the own ones. */
    private final List<Moment> friends = new ArrayList<>();
    private boolean discoverTab;
    private int offset;
    private Moment open;
    /** The moment being written in the editor. */
    private Moment draft;

    private WeChatWindows(AccessibilityService service, List<Moment> moments, String versionName, int versionCode) {
        super(service, PACKAGE, versionName, versionCode, LAUNCHER);
        this.moments = new ArrayList<>(moments);
    }

    /** Installs the app as 8.0.31 (2400); the album holds moments, newest first. */
    public static WeChatWindows install(AccessibilityService service, List<Moment> moments) {
        return install(service, moments, "8.0.31", 2400);
    }

    public static WeChatWindows install(AccessibilityService service, List<Moment> moments, String versionName, int versionCode) {
        return new WeChatWindows(service, moments, versionName, versionCode);
    }

    /** A friend's moment, shown in the timeline. */
    public void friendPosted(Moment moment) {
        friends.add(moment);
    }

    /** The labels of the moments left, newest first. */
    public List<String> labels() {
        List<String> out = new ArrayList<>();
        for (Moment m : moments) {
            out.add(m.label());
        }
        return out;
    }

    /** The newest own moment. */
    public Moment newest() {
        return moments.get(0);
    }

    @Override
    protected void opened() {
        super.opened();
        discoverTab = false;
    }

    /** Opens the editor for the draft, in place of the windows above the one it came from. */
    private void write(Moment moment) {
        draft = moment;
        while (!TIMELINE.equals(screen()) && !WEBVIEW.equals(screen())) {
            screens.pop();
        }
        show(EDITOR);
    }

    @Override
    protected AccessibilityNodeInfo build(String cls) {
        switch (cls) {
            case LAUNCHER:
                if (!discoverTab) {
                    return node("android.widget.FrameLayout", null, null, null,
                            node("android.widget.TextView", null, "微信", null),
                            node("android.widget.TextView", "discover_tab", "发现", later(() -> {
                                discoverTab = true;
                                refresh();
                            })));
                }
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, "发现", null),
                        node("android.widget.TextView", null, "朋友圈", later(() -> show(TIMELINE))),
                        node("android.widget.TextView", null, "视频号", null));
            case TIMELINE:
                return timeline();
            case SHEET:
                Iterator<String> below = screens.iterator();
                below.next();
                if (WEBVIEW.equals(below.next())) {
                    return node("android.widget.FrameLayout", null, null, null,
                            node("android.widget.TextView", null, "发送给朋友", null),
                            node("android.widget.TextView", null, "分享到朋友圈", later(() -> {
                                Moment m = Moment.text("", "今天", null);
                                m.link = open.link;
                                write(m);
                            })));
                }
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, "拍摄", null),
                        node("android.widget.TextView", null, "从相册选择", later(() -> {
                            screens.pop();
                            show(PICKER);
                        })),
                        node("android.widget.TextView", null, "取消", later(this::back)));
            case PICKER:
                return picker(chosen -> {
                    Moment m = Moment.text("", "今天", null);
                    m.images.addAll(chosen);
                    draft = m;
                    screens.pop();
                    show(chosen.size() == 1 && chosen.get(0).endsWith(".mp4") ? VIDEO_EDIT : EDITOR);
                });
            case VIDEO_EDIT:
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, draft.images.get(0), null),
                        node("android.widget.TextView", null, "配乐", later(() -> show(MUSIC))),
                        node("android.widget.Button", null, "完成", later(() -> write(draft))));
            // The music panel lists a track but gives it no action, so picking music changes
            // nothing here, unlike the real panel, where choosing a track sets the video's
            // soundtrack.
            case MUSIC:
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, "推荐", null),
                        node("android.widget.TextView", null, "轻快的午后", null));
            case EDITOR:
                return node("android.widget.FrameLayout", null, null, null,
                        edit("sns_edit"),
                        node("android.widget.TextView", null, draft.link != null ? draft.link : draft.images.size() + " 项", null),
                        node("android.widget.Button", null, "发表", later(() -> {
                            Moment m = Moment.text("", "今天", typed.remove("sns_edit"));
                            m.images.addAll(draft.images);
                            m.link = draft.link;
                            moments.add(0, m);
                            back();
                        })));
            case WEBVIEW:
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, open.link, null),
                        node("android.widget.ImageView", "webview_more", "更多", later(() -> show(SHEET))));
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
                AccessibilityNodeInfo detail = node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, open.label(), null),
                        node("android.widget.TextView", "moment_delete", "删除", later(() -> show(DIALOG))));
                for (String comment : open.comments) {
                    shadowOf(detail).addChild(node("android.widget.TextView", null, "小店主：" + comment, null));
                }
                shadowOf(detail).addChild(edit("comment_edit"));
                shadowOf(detail).addChild(node("android.widget.Button", "comment_send", "发送", () -> {
                    String text = typed.remove("comment_edit");
                    if (text != null && !text.isEmpty() && !droppedComments.remove(text)) {
                        open.comments.add(text);
                    }
                    refresh();
                }));
                return detail;
            default:
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, "删除这条朋友圈？", null),
                        node("android.widget.Button", null, "取消", later(this::back)),
                        node("android.widget.Button", null, "确定", later(() -> {
                            moments.remove(open);
                            screens.pop();
                            back();
                        })));
        }
    }

    /** Nickname, avatar and camera (click: its menu; long click: the text editor), then the moments. */
    private AccessibilityNodeInfo timeline() {
        AccessibilityNodeInfo camera = node("android.widget.ImageView", "sns_camera", null, null);
        camera.setClickable(true);
        camera.setLongClickable(true);
        shadowOf(camera).setOnPerformActionListener((action, arguments) -> {
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                later(() -> show(SHEET)).run();
            } else if (action == AccessibilityNodeInfo.ACTION_LONG_CLICK) {
                later(() -> write(Moment.text("", "今天", null))).run();
            }
            return action == AccessibilityNodeInfo.ACTION_CLICK || action == AccessibilityNodeInfo.ACTION_LONG_CLICK;
        });
        AccessibilityNodeInfo list = node("android.widget.ListView", null, null, null);
        List<Moment> shown = new ArrayList<>(friends);
        shown.addAll(moments);
        for (Moment m : shown) {
            AccessibilityNodeInfo row = node("android.widget.LinearLayout", null, null, null,
                    node("android.widget.TextView", null, m.label(), null));
            if (m.link != null) {
                shadowOf(row).addChild(node("android.widget.LinearLayout", null, null, later(() -> {
                    open = m;
                    show(WEBVIEW);
                }), node("android.widget.TextView", null, m.link, null)));
            }
            shadowOf(list).addChild(row);
        }
        return node("android.widget.FrameLayout", null, null, null,
                node("android.widget.TextView", "sns_nickname", "小店主", null),
                node("android.widget.ImageView", "sns_avatar", null, later(() -> show(PROFILE))),
                camera, list);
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
            // A forward scroll always moves the album by PAGE - 1 = 3 rows and redraws after a
            // fixed 300 ms, whereas a real list scrolls by its measured height. For example, 10
            // moments make 11 rows, so the offset goes 0, 3, 6, 9. The next build clamps 9 to 7,
            // which shows rows 7 to 10 and the end row, and after that scrolling returns false.
            offset += PAGE - 1;
            handler.postDelayed(this::refresh, 300);
            return true;
        });
        return node("android.widget.FrameLayout", null, null, null, list);
    }
}
