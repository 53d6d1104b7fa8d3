/*
 * Drives the WeChat interface through accessibility events to delete the account's Moments posts
 * that match the current task. Mode "1" matches keywords, "2" deletes a count, and "3" matches a
 * time range. The class name of each incoming event chooses the next step: launcher to Discover,
 * timeline to avatar, profile to Moments list, list scan to item, detail page to delete, and a
 * confirm dialog to 确定. One-shot flags keep each step from repeating while the same window keeps
 * sending events. reset() must run with content set before a task starts. finishTask reports the
 * outcome, clears content so later events are ignored, and schedules the follow-up work.
 */
package app.autosend.moment;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.syrozo.autosend.bean.MmId;
import com.syrozo.autosend.bean.MomentContent;
import com.syrozo.autosend.bean.SocketStatusMsg;

import app.accessibility.AccessibilityListener;
import app.accessibility.BaseAccessibilityOperator;
import app.moments.id.WeChatMomentsIdLoader;
import app.config.DeviceUtils;
import app.config.MomentTaskQueue;
import com.blankj.utilcode.util.GsonUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * @Description:     删除朋友圈任务
 */
public final class MomentDeleteAction extends BaseAccessibilityOperator implements AccessibilityListener {

    /**
     * Resolved on first getValue; WeChatIdLoaderFactory.INSTANCE builds the WeChatMomentsIdLoader
     * that the constructor and refreshVersion cast this value to.
     */
    public final Lazy actionLazy = LazyKt.lazy(WeChatIdLoaderFactory.INSTANCE);

    /**
     * The task being run; while null, onAccessibilityEvent only records class names and returns,
     * and finishTask sets it back to null.
     */
    public MomentContent content;

    /**
     * Stays -1 until reset or refreshVersion reads the installed WeChat version code; values of
     * 2300 or more enable the default-branch delete path and all of onAccessibilityEventChanged.
     */
    public int wechatVersion = -1;

    /**
     * Compared with last_number in mode "2" and sent as the result count by finishTask; reset sets
     * it back to 0.
     */
    public int deletedCount = 0;

    /**
     * Kept across items in the scan loop: an item whose day or month node is missing or empty
     * reuses the last non-empty text seen, so items after a dated header inherit its date.
     */
    public String dayText = "";
    public String monthText = "";

    /**
     * The class of the event before the current one, refreshed on every event before the stopped
     * and content checks, and read by the default branch.
     */
    public String lastClassName = "";

    /**
     * Set by stopTask and cleared by reset; while true, both event handlers return early.
     */
    public boolean stopped = false;

    /**
     * Each of these is cleared by reset and is set the first time its step runs, so repeated
     * events from the same window do not click again.
     */
    public boolean launcherOpened = false;
    public boolean nicknameHandled = false;

    public boolean profileVisited = false;

    public boolean userListHandled = false;

    public boolean galleryDetailClicked = false;

    public boolean deleteButtonClicked = false;

    /**
     * When set, the next SnsUserUI event presses back once instead of scanning, then sets
     * backFromUserList.
     */
    public boolean pendingBack = false;

    /**
     * Lets the ContactInfoUI branch click into Moments again after returning from the user list.
     */
    public boolean backFromUserList = false;
    public boolean taskUploaded = false;

    /**
     * dateFormat parses the scan loop's labels as the current year, then 年, then monthText and
     * dayText; for example "3月" plus "05" gives text in the form yyyy年3月05, read as midnight of
     * that day. fullDateFormat is used only for logging.
     */
    public final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年M月dd HH:mm:ss", Locale.getDefault());
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月dd", Locale.getDefault());
    public final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());


    public MomentDeleteAction(final AccessibilityService mService) {
        super(mService);
        // Fills the inherited momentsIds list that findMmIdByName looks names up in;
        // refreshVersion reloads it.
        momentsIds = ((WeChatMomentsIdLoader)actionLazy.getValue()).loadMmIdList(mService);
    }
    //----------------------------------------------  删除朋友圈相关代码 -------------------------------------------------------------------
    @Override
    public void stopTask() {
        // Only sets stopped: the task itself advances through accessibility events, so after this
        // call both handlers return early until reset runs.
        stopped = true;
    }

    @Override
    public void onAccessibilityEvent(final AccessibilityEvent event) {
        if(event.getClassName() == null){
            return;
        }

        final String className = event.getClassName().toString();
        // The class before this event's, read before this one is recorded.
        if(!classNames.isEmpty()){
            lastClassName = CollectionsKt.lastOrNull(classNames);
        }
        // Recorded before the stopped and content checks so that the class history stays current
        // even while no task is running.
        recordClassName(className);
        logClass(className);

        if(stopped){
            return;
        }

        if(content == null){
            return;
        }

        switch (event.getClassName().toString()) {
            case "com.tencent.mm.ui.LauncherUI":
                // Runs once per reset; DiscoverClickCallback receives the result of clicking the
                // Discover tab.
                if(!launcherOpened){
                    launcherOpened = true;
                    clickMmId(findMmIdByName("main_find/image_view"), false, false, new DiscoverClickCallback(MomentDeleteAction.this));
                }
                break;
            case "com.tencent.mm.plugin.sns.ui.SnsTimeLineUI":
                //打开朋友圈的个人主页
                openAvatarAndReadName();
                break;
            case "com.tencent.mm.plugin.profile.ui.ContactInfoUI":
                // Runs on the first visit, or again once the user list has been left with
                // pendingBack, which sets backFromUserList.
                if(!profileVisited || backFromUserList){
                    logError("个人信息页面，点击朋友圈。");
                    final MmId firstItemId = findMmIdByName("user_info_first/linear_layout");
                    clickMmId(firstItemId, false, false, new ProfileMomentsClickCallback(MomentDeleteAction.this, firstItemId));
                }
                break;
            case "com.tencent.mm.plugin.sns.ui.SnsUserUI":
                if (pendingBack) {
                    // The order matters: pendingBack is cleared and backFromUserList set, so the
                    // ContactInfoUI event that follows clicks into Moments again.
                    performBack(1, 2000L, 0L, null);
                    pendingBack = false;
                    backFromUserList = true;
                    return;
                }
                if(!userListHandled){
                    logError("进入个人朋友圈列表，查找需要删除的朋友圈");
                    // A null or unknown match_mode falls to the default case, so the list page
                    // does nothing.
                    final String mode = content == null || content.getMatch_mode() == null ? "" : content.getMatch_mode();
                    switch (mode) {
                        case "1":
                        case "3":
                            AccessibilityNodeInfo rootNode = accessibilityService.getRootInActiveWindow();
                            deleteByRule(rootNode, mode);
                            break;
                        case "2":
                            // 根据数量删除
                            int lastNumber = 0;
                            try {
                                // A missing or non-numeric last_number counts as 0, and with
                                // deletedCount at 0 the task then ends immediately. For example,
                                // with last_number "3" and deletedCount 1, ClickMatchingItem is
                                // scheduled; once deletedCount reaches 3, DeleteTaskEndTask runs
                                // after 2 s.
                                lastNumber = Integer.parseInt(content == null ? "0" : content.getLast_number());
                            } catch (Exception e) {
                                // 解析失败按 0 处理
                            }
                            logError("根据数量删除：" + lastNumber + "，当前已删除：" + deletedCount);
                            if (deletedCount == lastNumber) {
                                delay(2000L, new DeleteTaskEndTask(MomentDeleteAction.this));
                            } else {
                                MmId momentItemId = findMmIdByName("moment_item/ll");
                                if (momentItemId != null) {
                                    // Uses the MmId's own delay, or 2000 ms when none is given;
                                    // the same fallback appears wherever getDelay is read.
                                    delay(momentItemId.getDelay() == null ? 2000L : momentItemId.getDelay(),
                                            new ClickMatchingItem(MomentDeleteAction.this, momentItemId, lastNumber));
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case "com.tencent.mm.plugin.sns.ui.SnsGalleryUI": {
                // Opening a post by its image lands here, so the first visit clicks 详情 to reach
                // the detail page and the next visit goes back; deleteByRule clears the flag
                // before each scan.
                if (!galleryDetailClicked) {
                    logError("从点击图片的方式进入到详情页，需要再点击一次‘详情’。");
                    clickByText("详情", 3000L, false, 0, new OperationResultHandler(MomentDeleteAction.this));
                    galleryDetailClicked = true;
                } else {
                    logError("第二次进入这个页面，直接返回上一页.");
                    performBack(1, 3000L, 0L, null);
                }
                break;
            }
            case "com.tencent.mm.plugin.sns.ui.SnsCommentDetailUI":
                // Guarded by deleteButtonClicked, so only the first detail-page event clicks
                // delete.
                deleteFromDetail();
                break;
            // The confirm dialog shows up under different class names across WeChat builds, and
            // each of them is answered by clicking 确定.
            case "com.tencent.mm.ui.widget.a.e":
            case "com.tencent.mm.ui.widget.dialog.e":
            case "com.tencent.mm.ui.widget.dialog.f":
            case "by3.g":
            case "yj3.g":
            case "ov3.g":
            case "an3.g":
            case "wr3.g":
            case "w64.g":
            case "se3.g":
            case "e04.g":
            case "kh4.e0":
            case "p64.g":
            case "yj4.e0":
            case "xd4.e0":
            case "p34.g":
            case "qo3.g": {
                // 删除确认
                clickByText("确定", 3000L, false, 0, new DeleteConfirmHandler(MomentDeleteAction.this));
                break;
            }
            default:
                // For versions of 2300 or more, the detail page has no class of its own; it is
                // recognised when lastClassName (the event before) is SnsUserUI and the value
                // lastOrNull returns from classNames (this event) is android.widget.LinearLayout.
                if (wechatVersion >= 2300) {
                    if(deleteButtonClicked){
                        return;
                    }
                    String lastNodeClass = CollectionsKt.lastOrNull(classNames);
                    if(!Intrinsics.areEqual(lastClassName, "com.tencent.mm.plugin.sns.ui.SnsUserUI")
                            || !Intrinsics.areEqual(lastNodeClass, "android.widget.LinearLayout")){
                        return;
                    }
                    // The flag is set before the id lookup, so a missing moment_delete id still
                    // blocks any further attempt until reset.
                    deleteButtonClicked = true;
                    logError("2300 及以上版本进入‘朋友圈详情页’，点击删除");
                    MmId deleteTextId = findMmIdByName("moment_delete/text_view");
                    if(deleteTextId == null){
                        return;
                    }
                    clickMmId(deleteTextId, false, false, new DeleteTextClickCallback(MomentDeleteAction.this));
                }
                break;
        }
    }

    @Override
    public void onAccessibilityEventChanged(final AccessibilityEvent event) {
        // Reacts to text carried by content-change events, which for versions of 2300 or more
        // stand in for window changes that no longer arrive.
        if(stopped){
            return;
        }
        final List<CharSequence> texts = event.getText();
        if(texts == null || texts.isEmpty()){
            return;
        }
        // Only the first text entry is tested.
        final CharSequence clickText = texts.get(0);
        if(wechatVersion < 2300){
            return;
        }
        // A 朋友圈 text means the timeline is showing, so the profile is opened from here.
        if(Intrinsics.areEqual(clickText, "朋友圈")){
            openAvatarAndReadName();
            return;
        }
        // Proceeds to delete only when one of the StringsKt text tests passes or the text contains 共, a
        // digit 1-9 and 张, for example "共3张"; "共12张" fails the pattern.
        if(!StringsKt.endsWith(clickText, "的图片", false)
               && (!StringsKt.startsWith(clickText, "共", false) || !StringsKt.endsWith(clickText, "张", false))
            && !Pattern.compile("共[1-9]张").matcher(clickText).find()){
            return;
        }
        deleteFromDetail();
    }

    /**
     * 打开头像后记一次
     */
    public final void openAvatarAndReadName(){
        if(nicknameHandled){
            return;
        }
        // The nickname is read from the match at position getChild among the nodes with the
        // configured id; isIndexInRange keeps that index inside the list.
        MmId nickId = findMmIdByName("wx_name/text_view");
        String nickName = null;
        if(nickId != null){
            logError("开始获取微信昵称....");
            AccessibilityNodeInfo rootNode = accessibilityService.getRootInActiveWindow();
            List<AccessibilityNodeInfo> nickNodes = findNodesById(rootNode, nickId.getId());
            if(nickNodes != null && !nickNodes.isEmpty() && isIndexInRange(nickNodes.size(), nickId.getChild())){
                nickName = getNodeText(nickNodes.get(nickId.getChild()));
                logError("获取微信昵称:" + nickName);
            }
        }
        // Copied into a final local so that the anonymous callback can capture it.
        final String nicknameText = nickName;
        final MmId avatarId = findMmIdByName("line_avatar/image_view");

        // Clicks the avatar first; on failure the callback clicks the nickname text instead, and
        // with no nickname the step only logs.
        clickMmId(avatarId, false, false, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success) {
                if (success) {
                    logError("朋友圈列表页面，点击头像。操作完成。");
                } else {
                    logError("尝试通过点击昵称。");
                    if(nicknameText != null){
                        clickByText(nicknameText, avatarId == null || avatarId.getDelay() == null ? 2000L : avatarId.getDelay(), false, 0, new WaitForResultCallback(MomentDeleteAction.this, avatarId));
                    }else{
                        logError("昵称为空，失败。");
                    }
                }
                return Unit.INSTANCE;
            }
        });
        // Set right after the click is scheduled rather than in the callback, so later timeline
        // events never start a second attempt, even when both clicks fail.
        nicknameHandled = true;
    }

    public final void finishTask(final String taskCode, final String msgBody) {
        MomentTaskQueue queue = MomentTaskQueue.SingletonHolder.INSTANCE;
        // The shared queue counter is cleared on every finish, whatever the outcome.
        queue.count = 0;
        // The upload and the pause happen only when a task id exists and taskUploaded is still
        // false; the status broadcast below is sent either way.
        if (!taskUploaded && content != null && content.getTaskId() != null) {
            logError("DeleteMomentAction 上传任务状态。");
            reportUploadResult(content.getTaskId(), taskCode, msgBody, String.valueOf(deletedCount));
            queue.paused = true;
        }
        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(accessibilityService.getApplicationContext());
        final Intent intent = new Intent("com.syrozo.autosend.MainActivity.ACTION_SEND_STATUS");
        // The status message pairs the current time in milliseconds with msgBody.
        intent.putExtra("data_socket_msg", new SocketStatusMsg(System.currentTimeMillis(), msgBody));
        lbm.sendBroadcast(intent);
        // Cleared before the delayed tasks run, so events arriving in the meantime are ignored.
        this.content = null;

        // Code "0" cancels the timeout watch; any other code sends the reset-open-more action to
        // AutoSendService instead.
        if("0".equals(taskCode)){
            cancelTimeOutScope();
        }else {
            LocalBroadcastManager.getInstance(accessibilityService).sendBroadcast(new Intent("com.syrozo.autosend.AutoSendService.ACTION_RESET_OPEN_MORE"));
        }

        // Both follow-ups run on the shared handler, 2 s and 3 s after finishing.
        handler.postDelayed(new LaunchGhostActivityTask(MomentDeleteAction.this), 2000L);
        handler.postDelayed(ResetFlagTask.INSTANCE, 3000L);
    }

    /**
     * 更新版本号
     */
    public final void refreshVersion() {
        // Reloads the id table and the version together, so lookups and version checks stay
        // consistent with each other.
        momentsIds = ((WeChatMomentsIdLoader)actionLazy.getValue()).loadMmIdList(accessibilityService);
        wechatVersion = DeviceUtils.getAppVersionCode("com.tencent.mm");
    }

    @Override
    public void reset() {
        wechatVersion = DeviceUtils.getAppVersionCode("com.tencent.mm");
        classNames.clear();
        // content must be assigned before reset, because the session is started with its task id,
        // or with null when there is none.
        startSession(content == null ? null : content.getTaskId());
        if(content != null) logJson(GsonUtils.toJson(content));
        taskUploaded = false;
        deletedCount = 0;
        MomentTaskQueue.SingletonHolder.INSTANCE.count = 0;
        dayText = "";
        monthText = "";
        lastClassName = "";
        pendingBack = false;
        backFromUserList = false;
        launcherOpened = false;
        nicknameHandled = false;
        profileVisited = false;
        userListHandled = false;
        galleryDetailClicked = false;
        deleteButtonClicked = false;
        stopped = false;
        // Started last, once all state is cleared, so the timeout covers only the new run.
        startTimeoutWatch();
    }

    public final void deleteFromDetail() {
        // 详情页直接点击删除
        if (deleteButtonClicked) {
            return;
        }
        // Set before the lookup, so a missing id still prevents any retry until reset.
        deleteButtonClicked = true;
        logError("进入‘朋友圈详情页’，点击删除");
        final MmId momentDeleteTextId = findMmIdByName("moment_delete/text_view");
        if(momentDeleteTextId == null){
            return;
        }

        // When the id-based click fails, the callback clicks the 删除 text after 1000 ms, and
        // DeleteTextFallbackLogger handles that result.
        clickMmId(momentDeleteTextId, false, false, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean deleteSuccess) {
                logError("操作结果：" + deleteSuccess);
                if (!deleteSuccess) {
                    logError("改用文字删除。");
                    clickByText("删除", 1000L, false, 0, new DeleteTextFallbackLogger(MomentDeleteAction.this));
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 根据规则去找删除的内容
     */
    public final void deleteByRule(final AccessibilityNodeInfo root, final String mode) {
        // Clears the gallery flag so that an item opened by its image goes through 详情 again.
        galleryDetailClicked = false;
        logError(Intrinsics.areEqual(mode, "1") ? "根据关键字删除。" : "根据时间范围删除。");
        final List<String> keywords = content == null ? null : content.getKeywords();
        final Ref.LongRef startAt = new Ref.LongRef();
        // start_at and end_at are seconds, and a missing value counts as 0. Non-numeric text makes
        // Long.parseLong throw NumberFormatException. Both values are then scaled to milliseconds,
        // so 86400 becomes 86400000.
        startAt.element = content == null || content.getStart_at() == null ? 0 : Long.parseLong(content.getStart_at());
        final Ref.LongRef endAt = new Ref.LongRef();
        endAt.element = content == null || content.getEnd_at() == null ? 0 : Long.parseLong(content.getEnd_at());
        //时间值单位调整为毫秒数
        startAt.element *= 1000L;
        endAt.element *= 1000L;
        logError(new StringBuilder("时间范围, 开始：").append(startAt.element).append('(').append(fullDateFormat.format(new Date(startAt.element))).append("), 结束：").append(endAt.element).append('(').append(fullDateFormat.format(new Date(endAt.element))).append(")，关键词：").append(keywords).toString());

        // Either bound at zero ends the task with code 2011.
        if(startAt.element == 0 || endAt.element == 0){
            logError("参数有误，任务执行结束。");
            finishTask("2011", "参数有误，任务执行结束。");
            return;
        }
        final MmId momentItemId = findMmIdByName("moment_item/ll");
        if (momentItemId == null) {
            return;
        }

        // The scan runs after the item's delay but reads the root node fetched when the event
        // arrived; later paging checks fetch a fresh root.
        delay(momentItemId.getDelay() == null ? 2000L : momentItemId.getDelay(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                try {
                    final List<AccessibilityNodeInfo> list = findNodesById(root, momentItemId.getId());
                    // Fewer than two item nodes is treated as having nothing to delete.
                    if(list == null || list.isEmpty() || list.size() <= 1){
                        delay(3000L, new NoMomentFoundAction(MomentDeleteAction.this));
                        return Unit.INSTANCE;
                    }
                    final MmId momentItemMonthId = findMmIdByName("moment_item_month/text_view");
                    final MmId momentItemDayId = findMmIdByName("moment_item_day/text_view");
                    final MmId momentItemTitleId = findMmIdByName("moment_item_title/text_view");
                    final MmId momentItemListId = findMmIdByName("moment_item_list/list_view");
                    final MmId momentItemOtherTitleId = findMmIdByName("moment_item_other_title/text_view");
                    final MmId momentItemOtherContentId = findMmIdByName("moment_item_other_content/text_view");
                    // Month, day and title ids are required; the list, other-title and
                    // other-content ids are optional, and each path checks them before use.
                    if(momentItemMonthId == null || momentItemDayId == null || momentItemTitleId == null){
                        return Unit.INSTANCE;
                    }
                    // Counts visited items so that the last one (list.size() - 1) triggers paging
                    // or ending rather than a silent skip.
                    int itemIndex = 0;
                    for (final AccessibilityNodeInfo itemNode : list) {
                        final List<AccessibilityNodeInfo> dayNodes = findNodesById(itemNode, momentItemDayId.getId());
                        final List<AccessibilityNodeInfo> monthNodes = findNodesById(itemNode, momentItemMonthId.getId());
                        if(dayNodes != null && !dayNodes.isEmpty()){
                            String day = Objects.toString(dayNodes.get(0).getText(), "");
                            if (!TextUtils.isEmpty(day)) {
                                dayText = day;
                            }
                        }

                        if(monthNodes != null && !monthNodes.isEmpty()){
                            String month = Objects.toString(monthNodes.get(0).getText(), "");
                            if (!TextUtils.isEmpty(month)) {
                                monthText = month;
                            }
                        }
                        logError(new StringBuilder("当前日期：").append(monthText).append(',').append(dayText).toString());

                        // isToday needs the whole range inside today and a 今天 label. isLastDay
                        // needs the range inside yesterday's start through today's start and a 昨天
                        // label.
                        final boolean isToday = isInRange(startAt.element, endAt.element) && Intrinsics.areEqual(dayText, "今天");
                        final boolean isLastDay = startAt.element >= startOfDayMillis() - 86400000L && endAt.element <= startOfDayMillis()
                                && Intrinsics.areEqual(dayText, "昨天");
                        final boolean isInScope;
                        // A 今天 item counts only if the range covers the whole of today, and a 昨天
                        // item only if it covers yesterday's start through today's start. For
                        // example, a range from yesterday 00:00 to today 23:59:59 accepts both.
                        if (Intrinsics.areEqual(dayText, "今天")) {
                            isInScope = startOfDayMillis() >= startAt.element && endOfDayMillis() <= endAt.element;
                        } else if (Intrinsics.areEqual(dayText, "昨天")) {
                            isInScope = startOfDayMillis() - 86400000L >= startAt.element && startOfDayMillis() <= endAt.element;
                        } else if (Intrinsics.areEqual(monthText, "") && Intrinsics.areEqual(dayText, "")) {
                            isInScope = false;
                        } else {
                            // Any other label is parsed to midnight of that day and tested against
                            // the inclusive range; text that does not fit the pattern throws
                            // ParseException, which rethrow passes on unchanged.
                            Date startDate = dateFormat.parse(yearFormat.format(new Date()) + "年" + monthText + dayText);
                            long time = startDate == null ? 0L : startDate.getTime();
                            isInScope = startAt.element <= time && time <= endAt.element;
                        }
                        logError("isToday:"+isToday+", isLastDay:"+isLastDay+", isInScope:"+isInScope);

                        // 当前条目已早于开始时间（或“昨天”而范围在今天之内），后面不会再有符合条件的朋友圈
                        final boolean isOut;
                        // An item dated before start_at ends the scan through StartTimePassedEndTask,
                        // as does a 昨天 item when the whole range lies within today. 今天, 昨天
                        // otherwise, and blank labels never stop it.
                        if (Intrinsics.areEqual(dayText, "今天")) {
                            isOut = false;
                        } else if (Intrinsics.areEqual(dayText, "昨天") && isInRange(startAt.element, endAt.element)) {
                            isOut = true;
                        } else if (Intrinsics.areEqual(dayText, "昨天")
                                || Intrinsics.areEqual(monthText, "") && Intrinsics.areEqual(dayText, "")) {
                            isOut = false;
                        } else {
                            Date itemDate = dateFormat.parse(yearFormat.format(new Date()) + "年" + monthText + dayText);
                            isOut = (itemDate == null ? 0L : itemDate.getTime()) < startAt.element;
                        }
                        if (isOut) {
                            delay(3000L, new StartTimePassedEndTask(MomentDeleteAction.this));
                            return Unit.INSTANCE;
                        }

                        // An item outside the range is skipped, except the last one, which decides
                        // between ending at the list bottom and scrolling one page.
                        if (!isToday && !isLastDay && !isInScope) {
                            if (itemIndex >= list.size() - 1 && momentItemListId != null) {
                                final boolean isScrollEnd;
                                // The bottom is reached when the last node that lastOrNull picks from
                                // the list view contains a moment_item_end node; this check is
                                // repeated on each paging path.
                                final List<AccessibilityNodeInfo> listViewItems = findNodesById(accessibilityService.getRootInActiveWindow(), momentItemListId.getId());
                                if (listViewItems == null || listViewItems.isEmpty()) {
                                    isScrollEnd = false;
                                } else {
                                    final AccessibilityNodeInfo lastNode = CollectionsKt.lastOrNull(listViewItems);
                                    final MmId endId = findMmIdByName("moment_item_end/ll");
                                    if (lastNode == null || endId == null) {
                                        isScrollEnd = false;
                                    } else {
                                        final List<AccessibilityNodeInfo> endNodes = findNodesById(lastNode, endId.getId());
                                        isScrollEnd = endNodes != null && !endNodes.isEmpty();
                                    }
                                }

                                if (isScrollEnd) {
                                    logError("已经到达底部，不再翻页，直接退出。");
                                    delay(3000L, new ScrollResultReporter(MomentDeleteAction.this));
                                    return Unit.INSTANCE;
                                }
                                logError("3 未匹配到时间，翻页。");
                                // Paging hands mode to PageTurnScanTask, which is constructed
                                // with it, and the scan stops here.
                                scrollById(momentItemListId, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, new PageTurnScanTask(MomentDeleteAction.this, mode));
                                return Unit.INSTANCE;
                            }
                            itemIndex++;
                            continue;
                        }
                        logError("进入条件范围内的朋友圈列表。");
                        // 带相机图标的条目跳过
                        final MmId momentItemCameraId = findMmIdByName("moment_item_camera/view");
                        if(momentItemCameraId != null) {
                            final List<AccessibilityNodeInfo> cameraNodes = findNodesById(itemNode, momentItemCameraId.getId());
                            if(cameraNodes != null && !cameraNodes.isEmpty()) {
                                logError("第一条带相机图标的朋友圈，跳过。");
                                itemIndex++;
                                continue;
                            }
                        }
                        // An item without a caption is either a plain image post or a shared
                        // article or video, which is told apart by the other-title id.
                        final List<AccessibilityNodeInfo> titleNodes = findNodesById(itemNode, momentItemTitleId.getId());
                        if (titleNodes == null || titleNodes.isEmpty()) {
                            logError("朋友圈标题不存在~~~ 判断一下是否公众号/视频号内容");
                            // The fallback id string is used when the id is missing, so the lookup
                            // still receives a value.
                            String otherTitleId = momentItemOtherTitleId == null || momentItemOtherTitleId.getId() == null ? "/-/." : momentItemOtherTitleId.getId();
                            final List<AccessibilityNodeInfo> otherTitleNodes = findNodesById(itemNode, otherTitleId);
                            if(otherTitleNodes == null || otherTitleNodes.isEmpty()){
                                logError("是普通朋友圈内容。");
                                final MmId userListId = findMmIdByName("user_info_list/linear_layout");
                                if (userListId != null) {
                                    List<AccessibilityNodeInfo> cousinUserListNodes = findNodesById(itemNode, userListId.getId());

                                    logError("第一条朋友圈：" + (cousinUserListNodes == null || cousinUserListNodes.isEmpty()));
                                    if (!(cousinUserListNodes == null || cousinUserListNodes.isEmpty())) {
                                        // Mode "3" opens an image-only post by clicking the
                                        // configured user list id; keyword mode cannot match such
                                        // a post and only ends the task when it is the last item.
                                        if (Intrinsics.areEqual(mode, "3")) {
                                            logError("文案不存在的时候，且是按日期删除，直接点击图片打开。");
                                            galleryDetailClicked = false;
                                            clickMmId(userListId, false, false, new DeleteCheckCallback(MomentDeleteAction.this));
                                            return Unit.INSTANCE;
                                        } else {
                                            if (itemIndex == list.size() - 1) {
                                                delay(3000L, new LastPictureMomentEndTask(MomentDeleteAction.this));
                                                return Unit.INSTANCE;
                                            }
                                        }
                                    }
                                }
                            }else{
                                String otherContentId =  momentItemOtherContentId == null || momentItemOtherContentId.getId() == null ? "/-/." : momentItemOtherContentId.getId();
                                final List<AccessibilityNodeInfo> otherContentNodes = findNodesById(itemNode, otherContentId);
                                logError("是公众号/视频号内容，判断是否有描述说明。");
                                // A shared item with no description is opened directly in mode
                                // "3"; in mode "1" it cannot match, so LastArticleMomentEndTask runs only when
                                // it is the last item.
                                if(otherContentNodes == null || otherContentNodes.isEmpty()){
                                    if (Intrinsics.areEqual(mode, "3")) {
                                        logError("描述说明不存在的时候，且是按日期删除，直接点击标题打开。");
                                        clickNode(otherTitleNodes.get(0), null, new DeleteCheckCallback(MomentDeleteAction.this));
                                        return Unit.INSTANCE;
                                    } else {
                                        if (itemIndex == list.size() - 1) {
                                            delay(3000L, new LastArticleMomentEndTask(MomentDeleteAction.this));
                                            return Unit.INSTANCE;
                                        }
                                    }
                                }else{
                                    final String otherContent = otherContentNodes.get(0).getText().toString();
                                    // The keyword test runs on the description text, not on the
                                    // title.
                                    boolean containsKeyword = containsKeyword(MomentDeleteAction.this, keywords, otherContent);
                                    logError(new StringBuilder("关键词：").append(keywords).append(" , 内容：").append(otherContent).append(", 是否包含关键字：").append(containsKeyword).toString());
                                    if (Intrinsics.areEqual(mode, "1")) {
                                        if (containsKeyword) {
                                            logError("公众号/视频号匹配到内容,点击标题。");
                                            clickNode(otherTitleNodes.get(0), null, new DeleteCheckCallback(MomentDeleteAction.this));
                                            return Unit.INSTANCE;
                                        } else {
                                            // When an earlier item does not match, the loop goes
                                            // on; only the last item checks for the bottom or
                                            // scrolls.
                                            if (itemIndex < list.size() - 1) {
                                                 logError("本轮公众号/视频号未匹配到内容，进入下一轮循环。");
                                            } else if (momentItemListId != null) {
                                                final boolean isScrollEnd;
                                                final List<AccessibilityNodeInfo> listViewItems = findNodesById(accessibilityService.getRootInActiveWindow(), momentItemListId.getId());
                                                if (listViewItems == null || listViewItems.isEmpty()) {
                                                    isScrollEnd = false;
                                                } else {
                                                    final AccessibilityNodeInfo lastNode = CollectionsKt.lastOrNull(listViewItems);
                                                    final MmId endId = findMmIdByName("moment_item_end/ll");
                                                    if (lastNode == null || endId == null) {
                                                        isScrollEnd = false;
                                                    } else {
                                                        final List<AccessibilityNodeInfo> endNodes = findNodesById(lastNode, endId.getId());
                                                        isScrollEnd = endNodes != null && !endNodes.isEmpty();
                                                    }
                                                }

                                                if (isScrollEnd) {
                                                    logError("已经到达底部，不再翻页，直接退出。");
                                                    delay(3000L, new ScrollResultReporter(MomentDeleteAction.this));
                                                } else {
                                                    logError("1 公众号/视频号未匹配到内容，翻页。");
                                                    scrollById(momentItemListId, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, new ScrollPublicAccountTask(MomentDeleteAction.this, mode));
                                                }
                                                return Unit.INSTANCE;
                                            }
                                        }
                                    } else if (Intrinsics.areEqual(mode, "3")) {
                                        // In mode "3" any shared item inside the range is opened
                                        // by its title.
                                        clickNode(otherTitleNodes.get(0), null, new DeleteCheckCallback(MomentDeleteAction.this));
                                        return Unit.INSTANCE;
                                    }
                                }
                            }
                        } else {
                            String title = titleNodes.get(0).getText().toString();
                            logError("当前获取到的文案：" + title);
                            if (title.length() > 0) {
                                if (Intrinsics.areEqual(mode, "1")) {
                                    // With no keywords, ClickMatchingTitle is scheduled and the
                                    // loop keeps going, since this branch does not return.
                                    if (keywords == null || keywords.isEmpty()) {
                                        delay(3000L, new ClickMatchingTitle(MomentDeleteAction.this));
                                    } else {
                                        logError("关键词："+keywords);
                                        if (containsKeyword(MomentDeleteAction.this, keywords, title)) {
                                            logError("匹配到内容,点击标题。");
                                            clickNode(titleNodes.get(0), null, new DeleteCheckCallback(MomentDeleteAction.this));
                                            return Unit.INSTANCE;
                                        } else {
                                            // Non-matching captions follow the same rule: continue
                                            // for earlier items, and check for the bottom or
                                            // scroll on the last one.
                                            if (itemIndex < list.size() - 1) {
                                                logError("本轮未匹配到内容，进入下一轮循环。");
                                            } else if (momentItemListId != null) {
                                                final boolean isScrollEnd;
                                                final List<AccessibilityNodeInfo> listViewItems = findNodesById(accessibilityService.getRootInActiveWindow(), momentItemListId.getId());
                                                if (listViewItems == null || listViewItems.isEmpty()) {
                                                    isScrollEnd = false;
                                                } else {
                                                    final AccessibilityNodeInfo lastNode = CollectionsKt.lastOrNull(listViewItems);
                                                    final MmId endId = findMmIdByName("moment_item_end/ll");
                                                    if (lastNode == null || endId == null) {
                                                        isScrollEnd = false;
                                                    } else {
                                                        final List<AccessibilityNodeInfo> endNodes = findNodesById(lastNode, endId.getId());
                                                        isScrollEnd = endNodes != null && !endNodes.isEmpty();
                                                    }
                                                }

                                                if (isScrollEnd) {
                                                    logError("已经到达底部，不再翻页，直接退出。");
                                                    delay(3000L, new ScrollResultReporter(MomentDeleteAction.this));
                                                } else {
                                                    logError("1 未匹配到内容，翻页。");
                                                    scrollById(momentItemListId, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, new PageTurnScanTask(MomentDeleteAction.this, mode));
                                                }
                                                return Unit.INSTANCE;
                                            }
                                        }
                                    }
                                } else if (Intrinsics.areEqual(mode, "3")) {
                                    // In mode "3" a captioned item inside the range is opened by
                                    // its caption.
                                    clickNode(titleNodes.get(0)
                                            , null, new DeleteCheckCallback(MomentDeleteAction.this));
                                    return Unit.INSTANCE;
                                }
                            } else {
                                // An empty caption is only logged, and the loop moves on.
                                logError("获取到的文案为空。");
                            }
                        }
                        itemIndex++;
                    }
                    return Unit.INSTANCE;
                } catch (ParseException e) {
                    throw rethrow(e);
                }
            }

            // 原样抛出日期解析异常
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The unchecked cast lets the checked ParseException leave invoke, which cannot
                // declare it, without being wrapped.
                throw (T) thrown;
            }
        });
    }

    /**
     * 文本是否包含任意一个关键词
     */
    public static final boolean containsKeyword(MomentDeleteAction action, List<String> keywords, String text) {
        // Returns true when any keyword passes the contains test against text; a null or empty list
        // gives false. The loop does not break, so every keyword is tested.
        boolean contains = false;
        if (keywords != null) {
            for (String keyword : keywords) {
                if (StringsKt.contains(text, keyword, false)) {
                    contains = true;
                }
            }
        }
        return contains;
    }

    public final long endOfDayMillis() {
        // 86399000 ms is 23 h 59 min 59 s, so the result is the start of today's last whole
        // second, 1000 ms before the next midnight.
        return startOfDayMillis() + 86399000L;
    }

    public final long startOfDayMillis() {
        // Uses the default time zone and the current time, with every field below the day set to
        // zero, so the value changes once midnight passes.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * 开始时间和结束时间是否都在今天之内
     *
     * @param start     开始时间
     * @param end       结束时间
     * @return 结果
     */
    public final boolean isInRange(long start, long end) {
        // Both bounds are inclusive, and each call reads the clock again.
        return start >= startOfDayMillis() && end <= endOfDayMillis();
    }


}
