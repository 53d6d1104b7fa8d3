// Stand-in for WeCom (企业微信, com.tencent.wework 4.1.20 / 43000), a host program that can't run here:
// the accessibility node trees of the screens the customer-moment flows visit (launcher with its
// workbench, 客户朋友圈 list, moment detail with its menu and confirm dialog, moment editor, gallery
// picker), with the view ids of assets/wmm_id.json and the texts the flows look for. It answers
// clicks, typed text and back presses with the next screen and sends that screen's window event.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds each WeCom screen from the in-memory moment list, the open moment and the picked
 * images, with screens as the back stack. Publishing and deleting only change that list, and a new
 * moment gets 今天 in place of a real date. Opening the app again resets the workbench tab and
 * clears the picked images.
 */
public final class WeComWindows extends AppWindows {
    public static final String PACKAGE = "com.tencent.wework";
    static final String LAUNCHER = "com.tencent.wework.launch.WwMainActivity";
    static final String MOMENTS = "com.tencent.wework.customerservice.moments.MomentsListActivity";
    static final String DETAIL = "com.tencent.wework.customerservice.moments.MomentsDetailActivity";
    static final String MENU = "com.tencent.wework.common.views.BottomMenuDialog";
    static final String CONFIRM = "com.tencent.wework.common.views.ConfirmDialog";
    static final String EDITOR = "com.tencent.wework.customerservice.moments.MomentsPublishActivity";
    static final String PICKER = "com.tencent.wework.common.controller.PhotoPickerActivity";

    private final List<Moment> moments;
    private boolean workbench;
    private Moment open;
    private final List<String> images = new ArrayList<>();

    private WeComWindows(AccessibilityService service, List<Moment> moments) {
        super(service, PACKAGE, "4.1.20", 43000, LAUNCHER);
        this.moments = new ArrayList<>(moments);
    }

    /** Installs the app as 4.1.20 (43000); 客户朋友圈 holds the own moments, newest first. */
    public static WeComWindows install(AccessibilityService service, List<Moment> moments) {
        return new WeComWindows(service, moments);
    }

    /** The labels of the moments, newest first. */
    public List<String> labels() {
        List<String> out = new ArrayList<>();
        for (Moment m : moments) {
            out.add(m.label());
        }
        return out;
    }

    public Moment newest() {
        return moments.get(0);
    }

    @Override
    protected void opened() {
        super.opened();
        workbench = false;
        images.clear();
    }

    @Override
    protected AccessibilityNodeInfo build(String cls) {
        switch (cls) {
            case LAUNCHER:
                AccessibilityNodeInfo tabs = node("android.widget.LinearLayout", null, null, null,
                        node("android.widget.TextView", null, "消息", null),
                        node("android.widget.TextView", null, "通讯录", null),
                        node("android.widget.TextView", "main_workbench", "工作台", later(() -> {
                            workbench = true;
                            refresh();
                        })));
                if (!workbench) {
                    return node("android.widget.FrameLayout", null, null, null, tabs);
                }
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, "打卡", null),
                        node("android.widget.TextView", null, "客户朋友圈", later(() -> show(MOMENTS))),
                        node("android.widget.TextView", null, "审批", null), tabs);
            case MOMENTS:
                AccessibilityNodeInfo list = node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, "发表", later(() -> {
                            images.clear();
                            show(EDITOR);
                        })));
                for (Moment m : moments) {
                    shadowOf(list).addChild(node("android.widget.LinearLayout", "moment_item", null, later(() -> {
                        open = m;
                        show(DETAIL);
                    }), node("android.widget.TextView", "moment_item_title", m.label(), null)));
                }
                return list;
            case DETAIL:
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, open.label(), null),
                        node("android.widget.ImageView", "moment_detail_menu", null, later(() -> show(MENU))));
            case MENU:
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, "删除", later(() -> {
                            screens.pop();
                            show(CONFIRM);
                        })),
                        node("android.widget.TextView", null, "取消", later(this::back)));
            case CONFIRM:
                return node("android.widget.FrameLayout", null, null, null,
                        node("android.widget.TextView", null, "确定删除这条客户朋友圈吗？", null),
                        node("android.widget.Button", null, "取消", later(this::back)),
                        node("android.widget.Button", null, "确定", later(() -> {
                            moments.remove(open);
                            screens.pop();
                            back();
                        })));
            case EDITOR:
                return node("android.widget.FrameLayout", null, null, null,
                        edit("moment_edit"),
                        node("android.widget.TextView", null, images.size() + " 张图片", null),
                        node("android.widget.ImageView", "moment_add_image", null, later(() -> show(PICKER))),
                        node("android.widget.Button", null, "发表", later(() -> {
                            Moment m = Moment.text("", "今天", typed.remove("moment_edit"));
                            m.images.addAll(images);
                            moments.add(0, m);
                            back();
                        })));
            default:
                return picker(chosen -> {
                    images.addAll(chosen);
                    back();
                });
        }
    }
}
