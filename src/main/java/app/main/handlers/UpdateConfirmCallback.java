/*
 * Handles the Boolean outcome of the update popup for one LastVersion. False requests storage
 * permission, with a StartDownloadAction for that version as the follow-up. True hides the
 * separator view that UpdateStatusObserver shows when a newer version exists.
 */
package app.main.handlers;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.bean.LastVersion;

import app.autosend.request.ViewInsetsHelper;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdateConfirmCallback extends Lambda implements Function1 {
    public final MainActivity activity;
    public final LastVersion version;

    public UpdateConfirmCallback(MainActivity mainActivity, LastVersion lastVersion) {
        super(1);
        this.activity = mainActivity;
        this.version = lastVersion;
    }

    @Override
    public Object invoke(Object obj) {
        // Unboxing throws on a null argument, so the popup must pass a non-null Boolean.
        if (!((Boolean) obj).booleanValue()) {
            MainActivity this$0 = this.activity;
            LastVersion lastVersion = this.version;
            int classInit = MainActivity.classInit;
            AppUtils.requestStoragePermission(this$0, new StartDownloadAction(this$0, lastVersion));
        } else {
            ViewInsetsHelper.hideView(MainActivity.bindingOf(this.activity).separatorView);
        }
        return Unit.INSTANCE;
    }
}
