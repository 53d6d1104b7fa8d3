/*
 * Switches the detail screen between collapsed and expanded on each click, using the activity's
 * expanded flag as the only record of the current state.
 */
package app.main.handlers;

import android.view.View;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.R;

import app.ui.binding2.DetailScreenBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ExpandToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExpandToggleClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        int classInit = MainActivity.classInit;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // When expanded, both the status and action layouts are hidden and the open icon is shown;
        // otherwise both layouts become visible and the close icon is shown, and each branch sets
        // the matching label text.
        if (this$0.expanded) {
            ((DetailScreenBinding) this$0.getMBinding()).statusLayout.setVisibility(View.GONE);
            ((DetailScreenBinding) this$0.getMBinding()).actionLayout.setVisibility(View.GONE);
            ((DetailScreenBinding) this$0.getMBinding()).closeIcon.setImageResource(R.drawable.ic_open);
            ((DetailScreenBinding) this$0.getMBinding()).infoValue.setText("展开");
        } else {
            ((DetailScreenBinding) this$0.getMBinding()).actionLayout.setVisibility(View.VISIBLE);
            ((DetailScreenBinding) this$0.getMBinding()).statusLayout.setVisibility(View.VISIBLE);
            ((DetailScreenBinding) this$0.getMBinding()).closeIcon.setImageResource(R.drawable.ic_close);
            ((DetailScreenBinding) this$0.getMBinding()).infoValue.setText("收起");
        }
        // The flag flips only after the views change, so the branch above reads the state from
        // before this click; starting from false, the first click shows both layouts and sets
        // expanded to true.
        this$0.expanded = !this$0.expanded;
    }
}
