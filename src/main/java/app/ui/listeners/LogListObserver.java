/*
 * Copies each new log list into the log activity's logItems and redraws the whole adapter. Every
 * change replaces the previous contents completely.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.bean.LogEmpty;
import com.syrozo.autosend.ui.LogActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LogListObserver implements Observer {
	public final /* synthetic */ LogActivity logActivity;

	public LogListObserver(LogActivity logActivity) {
		this.logActivity = logActivity;
	}

	@Override
	public void onChanged(Object obj) {
		LogActivity logActivity = this.logActivity;
		List list = (List) obj;
		int i = LogActivity.DEFAULT_TAB;
		Intrinsics.checkNotNullParameter(logActivity, "this$0");
		boolean z = true;
		// A null or empty list is replaced by a single LogEmpty entry, so the adapter always has
		// one row to draw as the empty state.
		if (!(list == null || list.isEmpty())) {
			z = false;
		}
		if (!z) {
			logActivity.logItems.clear();
			logActivity.logItems.addAll(list);
		} else {
			logActivity.logItems.clear();
			logActivity.logItems.add(new LogEmpty());
		}
		logActivity.logAdapter.notifyDataSetChanged();
	}
}
