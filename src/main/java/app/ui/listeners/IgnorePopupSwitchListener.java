/*
 * Saves the ignore-popup switch: every change writes the new checked state to ConfigStore's store
 * under the key status_ignore_popup.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.config.ConfigStore;
import com.syrozo.autosend.ui.SettingsActivity;
import com.tencent.mmkv.MMKV;

public final class IgnorePopupSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The listener holds no state, so one shared instance can serve every switch it is set on.
     */
    public static final IgnorePopupSwitchListener INSTANCE = new IgnorePopupSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int defaultCode = SettingsActivity.defaultCode;
        ConfigStore unused = ConfigStore.INSTANCE;
        MMKV mMKV = ConfigStore.store;
        // When the store is null, the change is dropped and nothing records the new state.
        if (mMKV != null) {
            mMKV.encode("status_ignore_popup", z);
        }
    }
}
