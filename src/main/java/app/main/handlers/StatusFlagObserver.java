/*
 * LiveData observer that copies each emitted Boolean into the activity's statusFlag, so the field
 * always holds the last value emitted.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StatusFlagObserver implements Observer {
    public final MainActivity activity;

    public StatusFlagObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity this$0 = this.activity;
        Boolean res = (Boolean) obj;
        int classInit = MainActivity.classInit;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null emission throws here and leaves statusFlag at its previous value.
        Intrinsics.checkNotNullExpressionValue(res, "it");
        this$0.statusFlag = res.booleanValue();
    }
}
