/*
 * Applies a device-configuration response to CloudSettingsActivity. On a succeeded call whose body
 * carries code 200, it stores the config on the activity and locally, and decodes the mode and
 * group id. It then sets the mode label and which view blocks show, and for mode 2 starts a
 * loading job that refreshes the group list. Next it walks the config's app entries, matching each
 * ident to one row of switch, title and state label, and finally locks or unlocks every row
 * according to the mode. A succeeded call with any other code only toasts the server message, and
 * a failed call changes nothing.
 */
package app.ui.listeners;

import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.ConfigContent;
import com.syrozo.autosend.bean.ConfigDetail;
import com.syrozo.autosend.bean.DeviceConfig;
import com.syrozo.autosend.bean.Status;
import com.syrozo.autosend.ui.CloudSettingsActivity;
import app.autosend.request.ViewInsetsHelper;
import app.autosend.viewmodel.CloudSettingsViewModel;
import app.autosend.viewmodel.GroupContainerErrorForward;
import app.autosend.viewmodel.RefreshGroupJob;
import app.autosend.viewmodel.GroupContainerSuccess;
import app.util.ActionChecker;
import app.config.ConfigStore;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Objects;

/**
 * Each observed value must be a Status whose content is a Base holding a DeviceConfig; any other
 * type makes the casts in onChanged throw ClassCastException.
 */
public final class CloudConfigObserver implements Observer {
    /**
     * Activity whose config, mode and groupId fields this observer overwrites and whose binding
     * views it updates on every change.
     */
    public final CloudSettingsActivity settingsActivity;

    public CloudConfigObserver(CloudSettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        CloudSettingsActivity this$0 = settingsActivity;
        Status rs = (Status) it;
        int defaultValue = CloudSettingsActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Both conditions must hold before data is read. A succeeded call with another code falls
        // to the toast branch at the end, and a failed call does nothing at all.
        if (rs.isSucceed() && ((Base) rs.content).code == 200) {
            DeviceConfig deviceConfig = (DeviceConfig)((Base) rs.content).data;
            // The config is kept on the activity and saved through ConfigStore before any parsing
            // or view work. Both copies are therefore already updated even if a later step throws.
            this$0.config = deviceConfig.getConfigContent();
            ConfigStore.saveLocalConfig(this$0, deviceConfig.getConfigContent());
            String empty = "";
            String configMode = deviceConfig.getConfigMode();
            // A missing mode means 1. A non-numeric string makes Integer.parseInt throw
            // NumberFormatException, which ends onChanged after the config was saved but before
            // any view changes.
            this$0.mode = configMode == null
                    ? 1
                    : Integer.parseInt(configMode);
            String configGroupId = deviceConfig.getConfigGroupId();
            // A missing group id is stored as 0; a non-numeric one throws just like the mode.
            this$0.groupId = configGroupId == null
                    ? 0
                    : Integer.parseInt(configGroupId);
            int i = this$0.mode;
            // Example: mode 2 shows the cloud-group label, while a value such as 3 or 0 shows the
            // unknown label.
            this$0.getMBinding().tvConfigMode.setText(
                    i == 1
                            ? "自定义设置"
                            : i == 2 ? "云端设置组" : "未知");
            int mode = this$0.mode;
            // Mode 1 shows the custom-only block and hides the group options; mode 2 does the
            // opposite. Any other mode runs neither branch, so both views keep whatever visibility
            // an earlier response left.
            if (mode == 1) {
                ViewInsetsHelper.showView(this$0.getMBinding().viewCustomOnly);
                this$0.setOptionsVisible(false);
                ViewInsetsHelper.showView(this$0.getMBinding().viewCustomOnly);
            } else if (mode == 2) {
                ViewInsetsHelper.hideView(this$0.getMBinding().viewCustomOnly);
                ViewInsetsHelper.hideView(this$0.getMBinding().viewCustomOnly);
                this$0.setOptionsVisible(true);
                CloudSettingsViewModel mViewModel = this$0.getMViewModel();
                Objects.requireNonNull(mViewModel);
                // Only mode 2 starts this request. It runs RefreshGroupJob with a loading
                // indicator, and the result goes to GroupContainerSuccess or
                // GroupContainerErrorForward on the same view model.
                AppUtils.launchWithLoading(mViewModel, new RefreshGroupJob(mViewModel, null), new GroupContainerSuccess(mViewModel), new GroupContainerErrorForward(mViewModel), true);
            }
            ConfigContent configContent = deviceConfig.getConfigContent();
            // With no config content or no app list, the entry loop and the locking step are both
            // skipped. The switches then keep their previous enabled and checked state, even
            // though the mode label and blocks above were already updated.
            if (configContent != null) {
                Iterable apps = configContent.getApp();
                if (apps != null) {
                    // The mode captured here decides, after the loop, whether the rows are locked
                    // or unlocked.
                    int m = this$0.mode;
                    // Every control is enabled first, and only the mode-2 branch after the loop
                    // disables them again. For any mode other than 2, they therefore end up
                    // enabled.
                    this$0.getMBinding().switchMd5.setEnabled(true);
                    this$0.getMBinding().switchClearImage.setEnabled(true);
                    this$0.getMBinding().switchVideoMusic.setEnabled(true);
                    this$0.getMBinding().switchOldComment.setEnabled(true);
                    this$0.getMBinding().switchLowEnd.setEnabled(true);
                    this$0.getMBinding().switchOpenMore.setEnabled(true);
                    this$0.getMBinding().switchGoHome.setEnabled(true);
                    this$0.getMBinding().switchConfirmMoreMsg.setEnabled(true);
                    this$0.getMBinding().etSendTimeout.setEnabled(true);
                    // Entries are applied in list order. If an ident repeats, the later entry
                    // overwrites whatever the earlier one set on the same row.
                    Iterator iter = apps.iterator();
                    while (iter.hasNext()) {
                        ConfigDetail appDetail = (ConfigDetail) iter.next();
                        String ident = appDetail.getIdent();
                        // Entries without an ident are skipped. An ident that matches no case
                        // passes through the switch with no effect, so unknown options from the
                        // server are ignored.
                        if (ident == null) {
                            continue;
                        }
                        // Each toggle case works the same way. bindTitleAndCheck gets the row's
                        // title view, the entry's name (or an empty string when the name is null),
                        // the entry itself and the value 1. Its boolean result sets the switch and
                        // picks showOpened or showClosed for the state label, so the two always
                        // agree.
                        switch (ident) {
                            case "cancel_music":
                                TextView tvTitle = this$0.getMBinding().tvVideoMusic;
                                String musicName = appDetail.getName();
                                boolean musicChecked = ActionChecker.bindTitleAndCheck(tvTitle, musicName == null
                                        ? empty
                                        : musicName, appDetail, "1");
                                // The switch is set before the state label, both from the same
                                // single result.
                                this$0.getMBinding().switchVideoMusic.setChecked(musicChecked);
                                TextView tvText = this$0.getMBinding().tvStateVideoMusic;
                                if (musicChecked) {
                                    Intrinsics.checkNotNullExpressionValue(tvText, "mBinding.tvStateVideoMusic");
                                    this$0.showOpened(tvText);
                                    // break only leaves the switch statement. The loop still moves
                                    // on to the next entry, exactly as continue does in the else
                                    // branch, so the two paths behave the same.
                                    break;
                                } else {
                                    Intrinsics.checkNotNullExpressionValue(tvText, "mBinding.tvStateVideoMusic");
                                    this$0.showClosed(tvText);
                                    continue;
                                }
                            case "clean_material_auto":
                                TextView tvTitle2 = this$0.getMBinding().tvClearImage;
                                String clearImageName = appDetail.getName();
                                boolean clearImageChecked = ActionChecker.bindTitleAndCheck(tvTitle2, clearImageName == null
                                        ? empty
                                        : clearImageName, appDetail, "1");
                                this$0.getMBinding().switchClearImage.setChecked(clearImageChecked);
                                TextView tvText2 = this$0.getMBinding().tvStateClearImage;
                                if (clearImageChecked) {
                                    Intrinsics.checkNotNullExpressionValue(tvText2, "mBinding.tvStateClearImage");
                                    this$0.showOpened(tvText2);
                                    // As in every case, breaking out here returns to the loop
                                    // rather than ending it.
                                    break;
                                } else {
                                    Intrinsics.checkNotNullExpressionValue(tvText2, "mBinding.tvStateClearImage");
                                    this$0.showClosed(tvText2);
                                    continue;
                                }
                            case "open_more_support":
                                TextView tvTitle3 = this$0.getMBinding().tvOpenMore;
                                String openMoreName = appDetail.getName();

                                boolean openMoreChecked = ActionChecker.bindTitleAndCheck(tvTitle3, openMoreName == null
                                        ? empty
                                        : openMoreName, appDetail, "1");
                                this$0.getMBinding().switchOpenMore.setChecked(openMoreChecked);
                                TextView tvText3 = this$0.getMBinding().tvStateOpenMore;
                                if (openMoreChecked) {
                                    Intrinsics.checkNotNullExpressionValue(tvText3, "mBinding.tvStateOpenMore");
                                    this$0.showOpened(tvText3);
                                    break;
                                } else {
                                    Intrinsics.checkNotNullExpressionValue(tvText3, "mBinding.tvStateOpenMore");
                                    this$0.showClosed(tvText3);
                                    continue;
                                }
                            case "auto_go_home":
                                TextView tvTitle4 = this$0.getMBinding().tvGoHome;
                                String goHomeName = appDetail.getName();
                                boolean goHomeChecked = ActionChecker.bindTitleAndCheck(tvTitle4, goHomeName == null
                                        ? empty
                                        : goHomeName, appDetail, "1");
                                this$0.getMBinding().switchGoHome.setChecked(goHomeChecked);
                                TextView tvText4 = this$0.getMBinding().tvStateGoHome;
                                if (goHomeChecked) {
                                    Intrinsics.checkNotNullExpressionValue(tvText4, "mBinding.tvStateGoHome");
                                    this$0.showOpened(tvText4);
                                    break;
                                } else {
                                    Intrinsics.checkNotNullExpressionValue(tvText4, "mBinding.tvStateGoHome");
                                    this$0.showClosed(tvText4);
                                    continue;
                                }
                            case "confirm_more_msg":
                                TextView tvTitle5 = this$0.getMBinding().tvConfirmMoreMsg;
                                String confirmMoreMsgName = appDetail.getName();
                                boolean confirmMoreMsgChecked = ActionChecker.bindTitleAndCheck(tvTitle5, confirmMoreMsgName == null
                                        ? empty
                                        : confirmMoreMsgName, appDetail, "1");
                                this$0.getMBinding().switchConfirmMoreMsg.setChecked(confirmMoreMsgChecked);
                                TextView tvText5 = this$0.getMBinding().tvConfirmMoreMsgState;
                                if (confirmMoreMsgChecked) {
                                    Intrinsics.checkNotNullExpressionValue(tvText5, "mBinding.tvConfirmMoreMsgState");
                                    this$0.showOpened(tvText5);
                                    break;
                                } else {
                                    Intrinsics.checkNotNullExpressionValue(tvText5, "mBinding.tvConfirmMoreMsgState");
                                    this$0.showClosed(tvText5);
                                    continue;
                                }
                            // The server ident default_delay_time is bound to the LowEnd row: its
                            // title, switch and state label.
                            case "default_delay_time":
                                TextView tvTitle6 = this$0.getMBinding().tvLowEnd;
                                String lowEndName = appDetail.getName();
                                boolean lowEndChecked = ActionChecker.bindTitleAndCheck(tvTitle6, lowEndName == null
                                        ? empty
                                        : lowEndName, appDetail, "1");
                                this$0.getMBinding().switchLowEnd.setChecked(lowEndChecked);
                                TextView tvText6 = this$0.getMBinding().tvStateLowEnd;
                                if (lowEndChecked) {
                                    Intrinsics.checkNotNullExpressionValue(tvText6, "mBinding.tvStateLowEnd");
                                    this$0.showOpened(tvText6);
                                    break;
                                } else {
                                    Intrinsics.checkNotNullExpressionValue(tvText6, "mBinding.tvStateLowEnd");
                                    this$0.showClosed(tvText6);
                                    continue;
                                }
                            // The timeout is the only entry that is not a toggle. Its name becomes
                            // the title, and its data string, or an empty string when data is
                            // null, becomes the text of the edit box.
                            case "send_time_out":
                                TextView tvTitle7 = this$0.getMBinding().tvSendTimeout;
                                String sendTimeoutName = appDetail.getName();
                                if (sendTimeoutName == null) {
                                    sendTimeoutName = empty;
                                }
                                tvTitle7.setText(sendTimeoutName);
                                EditText etContent = this$0.getMBinding().etSendTimeout;
                                String sendTimeoutData = appDetail.getData();
                                etContent.setText(sendTimeoutData == null
                                        ? empty
                                        : sendTimeoutData);
                                // There is no state label or switch to update, so the loop moves
                                // straight on.
                                continue;
                            // The ident new_comment fills the OldComment row.
                            case "new_comment":
                                TextView tvTitle8 = this$0.getMBinding().tvOldComment;
                                String oldCommentName = appDetail.getName();
                                boolean oldCommentChecked = ActionChecker.bindTitleAndCheck(tvTitle8, oldCommentName == null
                                        ? empty
                                        : oldCommentName, appDetail, "1");
                                this$0.getMBinding().switchOldComment.setChecked(oldCommentChecked);
                                TextView tvText7 = this$0.getMBinding().tvStateOldComment;
                                if (oldCommentChecked) {
                                    Intrinsics.checkNotNullExpressionValue(tvText7, "mBinding.tvStateOldComment");
                                    this$0.showOpened(tvText7);
                                    break;
                                } else {
                                    Intrinsics.checkNotNullExpressionValue(tvText7, "mBinding.tvStateOldComment");
                                    this$0.showClosed(tvText7);
                                    continue;
                                }
                            // The ident pic_un_fold fills the Md5 row.
                            case "pic_un_fold":
                                TextView tvTitle9 = this$0.getMBinding().tvMd5;
                                String md5Name = appDetail.getName();

                                boolean md5Checked = ActionChecker.bindTitleAndCheck(tvTitle9, md5Name == null
                                        ? empty
                                        : md5Name, appDetail, "1");
                                this$0.getMBinding().switchMd5.setChecked(md5Checked);
                                TextView tvText8 = this$0.getMBinding().tvStateMd5;
                                if (md5Checked) {
                                    Intrinsics.checkNotNullExpressionValue(tvText8, "mBinding.tvStateMd5");
                                    this$0.showOpened(tvText8);
                                    break;
                                } else {
                                    Intrinsics.checkNotNullExpressionValue(tvText8, "mBinding.tvStateMd5");
                                    this$0.showClosed(tvText8);
                                    continue;
                                }
                        }
                    }
                    // Options of a cloud settings group are read-only; custom settings stay editable
                    if (m != 1) {
                        // Only mode 2 reaches this lock step; any mode other than 1 and 2 leaves
                        // every control enabled, as set before the loop. Each row pairs
                        // disableView on its switch with showing its state label and calling
                        // setEnabled(false), and the timeout box is made uneditable as well.
                        if (m == 2) {
                            // The timeout box is locked before the rows, and the order among these
                            // calls does not affect the result.
                            this$0.getMBinding().etSendTimeout.setEnabled(false);
                            ViewInsetsHelper.disableView(this$0.getMBinding().switchMd5);
                            ViewInsetsHelper.showView(this$0.getMBinding().tvStateMd5);
                            this$0.getMBinding().switchMd5.setEnabled(false);
                            ViewInsetsHelper.disableView(this$0.getMBinding().switchClearImage);
                            ViewInsetsHelper.showView(this$0.getMBinding().tvStateClearImage);
                            this$0.getMBinding().switchClearImage.setEnabled(false);
                            ViewInsetsHelper.disableView(this$0.getMBinding().switchVideoMusic);
                            ViewInsetsHelper.showView(this$0.getMBinding().tvStateVideoMusic);
                            this$0.getMBinding().switchVideoMusic.setEnabled(false);
                            ViewInsetsHelper.disableView(this$0.getMBinding().switchOldComment);
                            ViewInsetsHelper.showView(this$0.getMBinding().tvStateOldComment);
                            this$0.getMBinding().switchOldComment.setEnabled(false);
                            ViewInsetsHelper.disableView(this$0.getMBinding().switchLowEnd);
                            ViewInsetsHelper.showView(this$0.getMBinding().tvStateLowEnd);
                            this$0.getMBinding().switchLowEnd.setEnabled(false);
                            ViewInsetsHelper.disableView(this$0.getMBinding().switchOpenMore);
                            ViewInsetsHelper.showView(this$0.getMBinding().tvStateOpenMore);
                            this$0.getMBinding().switchOpenMore.setEnabled(false);
                            ViewInsetsHelper.disableView(this$0.getMBinding().switchGoHome);
                            ViewInsetsHelper.showView(this$0.getMBinding().tvStateGoHome);
                            this$0.getMBinding().switchGoHome.setEnabled(false);
                            ViewInsetsHelper.disableView(this$0.getMBinding().switchConfirmMoreMsg);
                            ViewInsetsHelper.showView(this$0.getMBinding().tvConfirmMoreMsgState);
                            this$0.getMBinding().switchConfirmMoreMsg.setEnabled(false);
                        }
                    } else {
                        // Mode 1 reverses the mode-2 lock row by row. Each state label is hidden
                        // and each switch is shown and enabled, so a screen that earlier showed a
                        // cloud group returns to editable controls.
                        this$0.getMBinding().etSendTimeout.setEnabled(true);
                        ViewInsetsHelper.hideView(this$0.getMBinding().tvStateMd5);
                        ViewInsetsHelper.showView(this$0.getMBinding().switchMd5);
                        this$0.getMBinding().switchMd5.setEnabled(true);
                        ViewInsetsHelper.hideView(this$0.getMBinding().tvStateClearImage);
                        ViewInsetsHelper.showView(this$0.getMBinding().switchClearImage);
                        this$0.getMBinding().switchClearImage.setEnabled(true);
                        ViewInsetsHelper.hideView(this$0.getMBinding().tvStateVideoMusic);
                        ViewInsetsHelper.showView(this$0.getMBinding().switchVideoMusic);
                        this$0.getMBinding().switchVideoMusic.setEnabled(true);
                        ViewInsetsHelper.hideView(this$0.getMBinding().tvStateOldComment);
                        ViewInsetsHelper.showView(this$0.getMBinding().switchOldComment);
                        this$0.getMBinding().switchOldComment.setEnabled(true);
                        ViewInsetsHelper.hideView(this$0.getMBinding().tvStateLowEnd);
                        ViewInsetsHelper.showView(this$0.getMBinding().switchLowEnd);
                        this$0.getMBinding().switchLowEnd.setEnabled(true);
                        ViewInsetsHelper.hideView(this$0.getMBinding().tvStateOpenMore);
                        ViewInsetsHelper.showView(this$0.getMBinding().switchOpenMore);
                        this$0.getMBinding().switchOpenMore.setEnabled(true);
                        ViewInsetsHelper.hideView(this$0.getMBinding().tvStateGoHome);
                        ViewInsetsHelper.showView(this$0.getMBinding().switchGoHome);
                        this$0.getMBinding().switchGoHome.setEnabled(true);
                        ViewInsetsHelper.hideView(this$0.getMBinding().tvConfirmMoreMsgState);
                        ViewInsetsHelper.showView(this$0.getMBinding().switchConfirmMoreMsg);
                        this$0.getMBinding().switchConfirmMoreMsg.setEnabled(true);
                    }
                }
            }
        } else if (rs.isSucceed()) {
            // Reached only when the call succeeded but the body code was not 200. It shows the
            // server's own message, and the activity's config, mode and views stay as they were.
            AppUtils.showToast(((Base) rs.content).msg);
        }
    }
}
