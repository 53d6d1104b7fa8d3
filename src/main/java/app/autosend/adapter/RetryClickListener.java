/*
 * Retries a failed send on tap by passing the SendMomentData of the error fixed at bind time to
 * the adapter's retryClick.
 */
package app.autosend.adapter;

import android.view.View;

import com.syrozo.autosend.bean.LogError;

public final class RetryClickListener implements View.OnClickListener {
    public final LogErrorAdapter adapter;
    public final LogError item;

    public RetryClickListener(LogErrorAdapter adapter, LogError item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.retryClick.invoke(this.item.getData());
    }
}
