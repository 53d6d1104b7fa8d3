/*
 * Handles the result of loading the group list. On success with code 200, content.data is cast to
 * GroupContainer and the activity's current group name is set by matching groupId. It then opens a
 * SettingsGroupPopup that lists every group, with SettingsGroupSelectHandler receiving the choice.
 * A null or empty list only shows the warning toast, and no popup opens. A non-200 code toasts the
 * server message. A failed Status is ignored without any feedback.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.ConfigGroups;
import com.syrozo.autosend.bean.GroupContainer;
import com.syrozo.autosend.bean.Status;
import com.syrozo.autosend.pop.SettingsGroupPopup;
import com.syrozo.autosend.ui.CloudSettingsActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import app.util.AppUtils;

import java.util.Collection;

/**
 * Shows the current group name and opens the group picker popup.
 */
public final class CloudGroupPopupObserver implements Observer {
    public final CloudSettingsActivity activity;

    public CloudGroupPopupObserver(CloudSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        CloudSettingsActivity activity = this.activity;
        Status status = (Status) obj;
        if (status.isSucceed()) {
            Base content = (Base) status.content;
            if (content.code == 200) {
                GroupContainer data = (GroupContainer) content.data;
                Collection configGroups = data.getConfig_groups();
                if (configGroups == null || configGroups.isEmpty()) {
                    AppUtils.showWarningToast("\u4e91\u7aef\u8bbe\u7f6e\u4e3a\u7a7a\uff0c\u8bf7\u524d\u5f80\u7ba1\u7406\u540e\u53f0\u6dfb\u52a0");
                } else {
                    // If no id equals groupId, the label keeps its previous text. With duplicate
                    // ids, the last match is the one shown.
                    for (ConfigGroups groups : data.getConfig_groups()) {
                        if (activity.groupId == groups.getId()) {
                            activity.getMBinding().tvGroupName.setText(groups.getName());
                        }
                    }
                    PopupInfo popupInfo = new PopupInfo();
                    // Back press and outside touch are both turned off as ways to dismiss the
                    // picker.
                    popupInfo.isDismissOnBackPressed = popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
                    // The popup receives the current groupId so it can mark the group in use.
                    BasePopupView view = new SettingsGroupPopup(activity, activity.groupId, data.getConfig_groups(), new SettingsGroupSelectHandler(activity));
                    view.popupInfo = popupInfo;
                    view.show();
                }
            } else {
                AppUtils.showToast(content.msg);
            }
        }
    }
}
