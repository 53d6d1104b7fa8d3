/*
 * Empties the activity's log list when clicked and redraws it through the log adapter.
 */
package app.main.handlers;

import android.view.View;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.bean.LogScrollEmpty;

import kotlin.jvm.internal.Intrinsics;

public final class ClearLogClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ClearLogClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        int classInit = MainActivity.classInit;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.logList.clear();
        // After clearing, a single LogScrollEmpty entry is added, so the list ends with exactly
        // one item rather than none; notifyDataSetChanged then redraws the whole list.
        this$0.logList.add(new LogScrollEmpty());
        this$0.logAdapter.notifyDataSetChanged();
    }
}
