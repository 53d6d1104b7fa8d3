/*
 * When the bound view is clicked, starts VersionSupportActivity from the main activity using an
 * explicit intent with no extras or flags.
 */
package app.main.handlers;

import android.content.Intent;
import android.view.View;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.ui.VersionSupportActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenVersionListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Because the intent names its target class directly, no intent resolution or app chooser
        // is involved.
        Intent intent = new Intent(activity, VersionSupportActivity.class);
        activity.startActivity(intent);
    }

    public OpenVersionListener(MainActivity activity) {
        this.activity = activity;
    }
}
