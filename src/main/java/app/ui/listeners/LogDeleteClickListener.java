/*
 * Deletes every stored action log row through LitePal on click. It reloads the error records when
 * rows were removed, and shows a toast with the outcome.
 */
package app.ui.listeners;

import android.view.View;

import app.util.AppUtils;

import com.syrozo.autosend.bean.ActionLog;
import com.syrozo.autosend.ui.LogActivity;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.LitePal;

public final class LogDeleteClickListener implements View.OnClickListener {
	public final /* synthetic */ LogActivity logActivity;

	public LogDeleteClickListener(LogActivity logActivity) {
		this.logActivity = logActivity;
	}

	@Override
	public final void onClick(View view) {
		String str;
		LogActivity logActivity = this.logActivity;
		int i = LogActivity.DEFAULT_TAB;
		Intrinsics.checkNotNullParameter(logActivity, "this$0");
		// deleteAll returns the number of rows removed. An already empty table therefore counts as
		// a failure, and no reload happens.
		if (LitePal.deleteAll(ActionLog.class) > 0) {
			logActivity.getMViewModel().loadErrorRecords();
			str = "已清空";
		} else {
			str = "清空失败";
		}
		AppUtils.showToast(logActivity, str);
	}
}
