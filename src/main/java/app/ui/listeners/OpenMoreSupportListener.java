package app.ui.listeners;

import android.widget.CompoundButton;

import com.syrozo.autosend.bean.ConfigContent;
import com.syrozo.autosend.bean.ConfigDetail;
import com.syrozo.autosend.ui.CloudSettingsActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Writes the "open_more_support" switch state into the cloud config.
 */
public final class OpenMoreSupportListener implements CompoundButton.OnCheckedChangeListener {
    public final CloudSettingsActivity activity;

    public OpenMoreSupportListener(CloudSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the switch as "1" or "0" in the first app entry whose ident is "open_more_support".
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
                    if (Intrinsics.areEqual(((ConfigDetail) item).getIdent(), "open_more_support")) {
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
