/*
 * Opens the settings model picker on the cloud settings screen, with the row for the activity's
 * current mode preselected. The user's choice is sent to a SettingsModelSelectHandler tied to the
 * same activity.
 */
package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.pop.SettingsModelPopup;
import com.syrozo.autosend.ui.CloudSettingsActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ModelSelectClickListener implements View.OnClickListener {
    public final CloudSettingsActivity cloudSettingsActivity;

    public ModelSelectClickListener(CloudSettingsActivity cloudSettingsActivity) {
        this.cloudSettingsActivity = cloudSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CloudSettingsActivity cloudSettingsActivity = this.cloudSettingsActivity;
        int defaultValue = CloudSettingsActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(cloudSettingsActivity, "this$0");
        int mode = cloudSettingsActivity.mode;
        int position = 0;
        // Mode 2 preselects row 1; mode 1 and every other value preselect row 0.
        if (mode != 1 && mode == 2) {
            position = 1;
        }
        PopupInfo popupInfo = new PopupInfo();
        // Pressing back or tapping outside leaves the popup open.
        popupInfo.isDismissOnBackPressed = Boolean.FALSE;
        popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        // A new popup is built on every click, and the choice goes to SettingsModelSelectHandler
        // as row 0 or 1.
        BasePopupView popupView = new SettingsModelPopup(cloudSettingsActivity, position, new SettingsModelSelectHandler(cloudSettingsActivity));
        popupView.popupInfo = popupInfo;
        popupView.show();
    }
}
