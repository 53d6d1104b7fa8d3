package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.ConfigGroups;
import com.syrozo.autosend.bean.GroupContainer;
import com.syrozo.autosend.bean.Status;
import com.syrozo.autosend.ui.CloudSettingsActivity;
import app.util.AppUtils;

import java.util.Collection;

/**
 * Shows the name of the currently selected cloud settings group.
 */
public final class CloudGroupObserver implements Observer {
    public final CloudSettingsActivity activity;

    public CloudGroupObserver(CloudSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * On success with code 200, content.data must be a GroupContainer; a null or empty group list
     * shows a tip and leaves the name alone. Otherwise the server message is toasted.
     */
    @Override
    public final void onChanged(Object obj) {
        CloudSettingsActivity activity = this.activity;
        Status status = (Status) obj;
        boolean succeed = status.isSucceed();
        Base content = (Base) status.content;
        if (succeed && content.code == 200) {
            GroupContainer data = (GroupContainer) content.data;
            Collection configGroups = data.getConfig_groups();
            if (configGroups == null || configGroups.isEmpty()) {
                AppUtils.showWarningToast("\u4e91\u7aef\u8bbe\u7f6e\u4e3a\u7a7a\uff0c\u8bf7\u524d\u5f80\u7ba1\u7406\u540e\u53f0\u6dfb\u52a0");
            } else {
                for (ConfigGroups groups : data.getConfig_groups()) {
                    // Every group whose id equals groupId writes the name, so with duplicate ids
                    // the last one wins; no match keeps the old text.
                    if (activity.groupId == groups.getId()) {
                        activity.getMBinding().tvGroupName.setText(groups.getName());
                    }
                }
            }
        } else {
            AppUtils.showToast(content.msg);
        }
    }
}
