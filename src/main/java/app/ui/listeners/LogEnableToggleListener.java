/*
 * Turns logging on or off from the log screen's switch. The choice is saved under
 * "status_log_enable", set as logEnabled on the shared LogManager, and used to enable or disable
 * enabledSwitch. When logging is turned off, that switch is also unchecked.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.syrozo.autosend.ui.LogActivity;
import com.tencent.mmkv.MMKV;

import app.config.ConfigStore;
import app.log.LogManager;
import kotlin.jvm.internal.Intrinsics;

public final class LogEnableToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final LogActivity logActivity;

    public LogEnableToggleListener(LogActivity logActivity) {
        this.logActivity = logActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LogActivity logActivity = this.logActivity;
        int defaultTab = LogActivity.DEFAULT_TAB;
        Intrinsics.checkNotNullParameter(logActivity, "this$0");
        ConfigStore configStore = ConfigStore.INSTANCE;
        MMKV mmkv = ConfigStore.store;
        // If the store is missing, the change applies only for the current run and is not saved.
        if (mmkv != null) {
            mmkv.encode("status_log_enable", isChecked);
        }
        LogManager.Companion.getInstance().logEnabled = isChecked;
        logActivity.getMBinding().enabledSwitch.setEnabled(isChecked);
        if (isChecked) {
            return;
        }
        // setChecked(false) triggers enabledSwitch's own change listener whenever its state
        // actually changes.
        logActivity.getMBinding().enabledSwitch.setChecked(false);
    }
}
