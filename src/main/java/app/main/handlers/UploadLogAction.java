/*
 * Lambda object that can be passed wherever a Kotlin no-argument function returning Unit is
 * expected.
 */
package app.main.handlers;

import com.syrozo.autosend.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument callback that calls refreshState() on the activity and returns Unit.
 */
public final class UploadLogAction extends Lambda implements Function0 {
    public final MainActivity activity;

    public UploadLogAction(MainActivity mainActivity) {
        // Lambda's constructor takes the arity, which is zero here to match Function0.
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke() {
        MainActivity this$0 = this.activity;
        int classInit = MainActivity.classInit;
        this$0.refreshState();
        return Unit.INSTANCE;
    }
}
