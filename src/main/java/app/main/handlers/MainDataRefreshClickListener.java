/*
 * Click listener that asks the activity to reload its data by calling refresh(); it keeps no state
 * of its own and does nothing else.
 */
package app.main.handlers;

import android.view.View;

import com.syrozo.autosend.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainDataRefreshClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainDataRefreshClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        int classInit = MainActivity.classInit;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.refresh();
    }
}
