package app.ui.listeners;

import android.view.View;

import app.autosend.viewmodel.LogViewModel;
import app.autosend.viewmodel.UploadLogRoutine;

import com.syrozo.autosend.base.BaseFrameActivity;
import com.syrozo.autosend.ui.LogActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class LogRefreshClickListener implements View.OnClickListener {
	public final /* synthetic */ LogActivity logActivity;

	public LogRefreshClickListener(LogActivity logActivity) {
		this.logActivity = logActivity;
	}

	@Override
	public final void onClick(View view) {
		BaseFrameActivity baseFrameActivity = this.logActivity;
		int i = LogActivity.DEFAULT_TAB;
		Intrinsics.checkNotNullParameter(baseFrameActivity, "this$0");
		LogViewModel logViewModel = (LogViewModel) baseFrameActivity.getMViewModel();
		// Throws NullPointerException before anything is launched if there is no view model.
		Objects.requireNonNull(logViewModel);
		// Runs UploadLogRoutine for this LogViewModel.
		f.n.a.a.L(e.h.b.g_2.z(logViewModel), null, null, new UploadLogRoutine(logViewModel, null), 3, null);
	}
}
