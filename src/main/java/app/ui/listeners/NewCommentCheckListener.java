/*
 * Writes "1" when the checkbox is checked and "0" when it is unchecked into the "new_comment"
 * entry of the cloud settings activity's config. Only that in-memory entry changes; no save or
 * network call is made here.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.syrozo.autosend.bean.ConfigContent;
import com.syrozo.autosend.bean.ConfigDetail;
import com.syrozo.autosend.ui.CloudSettingsActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NewCommentCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final /* synthetic */ CloudSettingsActivity cloudSettingsActivity;

	public NewCommentCheckListener(CloudSettingsActivity cloudSettingsActivity) {
		this.cloudSettingsActivity = cloudSettingsActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		CloudSettingsActivity cloudSettingsActivity = this.cloudSettingsActivity;
		int i = CloudSettingsActivity.DEFAULT_VALUE;
		Intrinsics.checkNotNullParameter(cloudSettingsActivity, "this$0");
		ConfigContent configContent = cloudSettingsActivity.config;
		ConfigDetail configDetail = null;
		if (configContent != null) {
			List<ConfigDetail> app = configContent.getApp();
			if (app != null) {
				ArrayList arrayList = new ArrayList();
				// Gathers the entries with the matching ident. With a null config or a null app
				// list this step is skipped.
				for (Object obj : app) {
					if (Intrinsics.areEqual(((ConfigDetail) obj).getIdent(), "new_comment")) {
						arrayList.add(obj);
					}
				}
				// Only the first match is updated. When none is found the toggle does nothing.
				configDetail = arrayList.isEmpty() ? null : (ConfigDetail) arrayList.get(0);
			}
		}
		if (configDetail != null) {
			configDetail.setData(isChecked ? "1" : "0");
		}
	}
}
