/*
 * Saves the priority-upgrade switch state in MMKV under "status_priority_upgrade_enable" on every
 * toggle. The listener keeps no state, so a single static INSTANCE is shared.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.config.ConfigStore;

import com.syrozo.autosend.ui.SettingsActivity;
import com.tencent.mmkv.MMKV;

public final class PriorityUpgradeCheckListener implements CompoundButton.OnCheckedChangeListener {
	public static final PriorityUpgradeCheckListener INSTANCE = new PriorityUpgradeCheckListener();

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		int i = SettingsActivity.defaultCode;
		ConfigStore configStore = ConfigStore.INSTANCE;
		MMKV mMKV = ConfigStore.store;
		// If the store is not initialised, the toggle is not saved at all.
		if (mMKV != null) {
			mMKV.encode("status_priority_upgrade_enable", isChecked);
		}
	}
}
