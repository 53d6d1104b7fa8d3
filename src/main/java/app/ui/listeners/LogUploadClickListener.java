/*
 * A click starts the log upload: it takes the LogActivity's LogViewModel and launches
 * UploadLogRoutine as a coroutine in that view model's scope.
 */
package app.ui.listeners;

import android.view.View;

import app.autosend.viewmodel.LogViewModel;
import app.autosend.viewmodel.UploadLogRoutine;

import com.syrozo.autosend.ui.LogActivity;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Objects;

public final class LogUploadClickListener implements View.OnClickListener {
	public final /* synthetic */ LogActivity logActivity;

	public LogUploadClickListener(LogActivity logActivity) {
		this.logActivity = logActivity;
	}

	@Override
	public final void onClick(View view) {
		LogActivity logActivity = this.logActivity;
		int i = LogActivity.DEFAULT_TAB;
		// Fails with a NullPointerException naming this$0 when the listener holds no activity.
		Intrinsics.checkNotNullParameter(logActivity, "this$0");
		// The coroutine runs in this view model's viewModelScope, so it outlives a configuration
		// change of the activity and is cancelled when the view model is cleared. The click itself
		// returns at once.
		LogViewModel logViewModel = logActivity.getMViewModel();
		// Throws NullPointerException before anything is launched if there is no view model.
		Objects.requireNonNull(logViewModel);
		// Runs UploadLogRoutine for this LogViewModel.
		BuildersKt.launch(ViewModelKt.getViewModelScope(logViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadLogRoutine(logViewModel, null));
	}
}
