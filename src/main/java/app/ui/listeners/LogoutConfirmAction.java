package app.ui.listeners;

import com.syrozo.autosend.ui.SettingsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LogoutConfirmAction extends Lambda implements Function0 {
    public final SettingsActivity activity;

    public LogoutConfirmAction(SettingsActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // Result code 1375 goes to the caller before closing, so the caller must check for that
        // exact value.
        activity.setResult(1375);
        activity.finish();
        return Unit.INSTANCE;
    }
}
