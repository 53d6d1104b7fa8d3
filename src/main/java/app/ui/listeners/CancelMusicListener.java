package app.ui.listeners;

import android.widget.CompoundButton;

import com.syrozo.autosend.bean.ConfigContent;
import com.syrozo.autosend.bean.ConfigDetail;
import com.syrozo.autosend.ui.CloudSettingsActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Writes the "cancel_music" switch state into the cloud config.
 */
public final class CancelMusicListener implements CompoundButton.OnCheckedChangeListener {
    public final CloudSettingsActivity activity;

    public CancelMusicListener(CloudSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the switch as "1" or "0" in the first app entry whose ident is "cancel_music".
     * Nothing is written while config or its app list is null. CloudSyncClickListener later
     * serializes this same config.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean z) {
        CloudSettingsActivity activity = this.activity;
        ConfigContent content = activity.config;
        ConfigDetail detail = null;
        if (content != null) {
            Iterable app = content.getApp();
            if (app != null) {
                ArrayList list = new ArrayList<>();
                for (Object item : app) {
                    if (Intrinsics.areEqual(((ConfigDetail) item).getIdent(), "cancel_music")) {
                        list.add(item);
                    }
                }
                detail = list.isEmpty() ? null : (ConfigDetail) list.get(0);
            }
        }
        if (detail != null) {
            detail.setData(z ? "1" : "0");
        }
    }
}
