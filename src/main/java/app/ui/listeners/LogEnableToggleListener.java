package app.ui.listeners;

import android.widget.CompoundButton;

import com.syrozo.autosend.base.BaseFrameActivity;
import com.syrozo.autosend.ui.LogActivity;
import com.tencent.mmkv.MMKV;

import app.config.ConfigStore;
import app.log.LogManager;
import app.ui.binding2.SettingsFragmentBinding;
import kotlin.jvm.internal.Intrinsics;

public final class LogEnableToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final LogActivity logActivity;

    public LogEnableToggleListener(LogActivity logActivity) {
        this.logActivity = logActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BaseFrameActivity baseFrameActivity = this.logActivity;
        int defaultTab = LogActivity.DEFAULT_TAB;
        Intrinsics.checkNotNullParameter(baseFrameActivity, "this$0");
        ConfigStore configStore = ConfigStore.INSTANCE;
        MMKV mmkv = ConfigStore.store;
        if (mmkv != null) {
            mmkv.encode("status_log_enable", isChecked);
        }
        LogManager.Companion.getInstance().logEnabled = isChecked;
        ((SettingsFragmentBinding) baseFrameActivity.getMBinding()).enabledSwitch.setEnabled(isChecked);
        if (isChecked) {
            return;
        }
        ((SettingsFragmentBinding) baseFrameActivity.getMBinding()).enabledSwitch.setChecked(false);
    }
}
