/*
 * Click handler for an action log row that hands the entry fixed at bind time to the owning
 * adapter's listener.
 */
package app.autosend.adapter;

import android.view.View;

import com.syrozo.autosend.bean.ActionLog;

public final class LogClickListener implements View.OnClickListener {
    public final ActionLogAdapter adapter;
    public final ActionLog item;

    public LogClickListener(ActionLogAdapter adapter, ActionLog item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.listener.invoke(this.item);
    }
}
