/*
 * Closes NetworkTestActivity when the attached view is clicked. The clicked view itself is not
 * used.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.syrozo.autosend.ui.NetworkTestActivity;

public final class NetworkTestCloseListener implements View.OnClickListener {
    public final NetworkTestActivity activity;

    public NetworkTestCloseListener(NetworkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
