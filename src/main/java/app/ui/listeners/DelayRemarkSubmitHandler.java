/*
 * Callback that receives the remark a user enters on the delay screen and uploads it together with
 * the delay text captured at construction. The upload runs through AppUtils.launchWithLoading on
 * the screen's DelayViewModel. UploadDelayDataCoroutine does the work, DelayUploadResult handles
 * success and DelayUploadError handles failure.
 */
package app.ui.listeners;

import com.syrozo.autosend.ui.DelayActivity;

import java.util.Objects;

import app.autosend.viewmodel.DelayViewModel;
import app.autosend.viewmodel.DelayUploadError;
import app.autosend.viewmodel.DelayUploadResult;
import app.autosend.viewmodel.UploadDelayDataCoroutine;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DelayRemarkSubmitHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final DelayActivity delayActivity;

    /**
     * Fixed at construction, so every invocation sends this same content.
     */
    public final String delayText;

    public DelayRemarkSubmitHandler(DelayActivity delayActivity, String delayText) {
        super(1);
        this.delayActivity = delayActivity;
        this.delayText = delayText;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(String str) {
        String it = str;
        // A null remark throws here, before any upload is started.
        Intrinsics.checkNotNullParameter(it, "it");
        DelayActivity delayActivity = this.delayActivity;
        int defaultValue = DelayActivity.DEFAULT_VALUE;
        DelayViewModel mViewModel = delayActivity.getMViewModel();
        String delayText = this.delayText;
        Intrinsics.checkNotNullExpressionValue(delayText, "delayText");
        Objects.requireNonNull(mViewModel);
        Intrinsics.checkNotNullParameter(it, "remark");
        Intrinsics.checkNotNullParameter(delayText, "content");
        // The remark goes into the coroutine as its first value and the delay text as its second.
        // A new coroutine object is created on each call, so repeated submits each start their own
        // upload.
        AppUtils.launchWithLoading(mViewModel, new UploadDelayDataCoroutine(mViewModel, it, delayText, null), new DelayUploadResult(mViewModel), new DelayUploadError(mViewModel), true);
        return Unit.INSTANCE;
    }
}
