/*
 * Stateless click handler, shared through INSTANCE, that only shows a warning toast asking the
 * user to change this setting in the management back end.
 */
package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.ui.CloudSettingsActivity;

import app.util.AppUtils;

public final class ManageHintClickListener implements View.OnClickListener {

    public static final ManageHintClickListener INSTANCE = new ManageHintClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int defaultValue = CloudSettingsActivity.DEFAULT_VALUE;
        AppUtils.showWarningToast("请前往管理后台设置");
    }
}
