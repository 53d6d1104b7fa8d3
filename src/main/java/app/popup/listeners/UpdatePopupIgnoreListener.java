/*
 * Ignore handler for UpdatePopup. It saves the offered version number in the MMKV store under
 * "string_ignore_version", then calls updateListener with true and dismisses the popup.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.UpdatePopup;
import com.tencent.mmkv.MMKV;

import app.config.ConfigStore;

public final class UpdatePopupIgnoreListener implements View.OnClickListener {
    public final UpdatePopup popup;

    public UpdatePopupIgnoreListener(UpdatePopup updatePopup) {
        this.popup = updatePopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConfigStore instance = ConfigStore.INSTANCE;
        int version = this.popup.version.getVersion();
        MMKV mmkv = ConfigStore.store;
        // If ConfigStore.store is null, the version is not saved, but the listener call and
        // dismiss() still run.
        if (mmkv != null) {
            // remember the version the user chose to skip
            mmkv.encode("string_ignore_version", version);
        }
        this.popup.updateListener.invoke(true);
        this.popup.dismiss();
    }
}
