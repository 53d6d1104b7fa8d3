package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.base.BaseFrameActivity;
import com.syrozo.autosend.ui.CloudSettingsActivity;

import app.autosend.viewmodel.CloudSettingsViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigGroupClickListener implements View.OnClickListener {
    public final CloudSettingsActivity cloudSettingsActivity;

    public ConfigGroupClickListener(CloudSettingsActivity cloudSettingsActivity) {
        this.cloudSettingsActivity = cloudSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseFrameActivity baseFrameActivity = this.cloudSettingsActivity;
        int defaultValue = CloudSettingsActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(baseFrameActivity, "this$0");
        ((CloudSettingsViewModel) baseFrameActivity.getMViewModel()).fetchConfigGroup();
    }
}
