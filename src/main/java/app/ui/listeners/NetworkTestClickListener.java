/*
 * Runs a network test on tap. It takes the host from the configured environment's base URL and
 * passes it to NetworkTestActivity.pingDomain. Any exception is printed and shown as a toast
 * prefixed with ERROR.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import com.syrozo.autosend.ui.NetworkTestActivity;
import app.config.ConfigStore;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkTestClickListener implements View.OnClickListener {
    public final NetworkTestActivity activity;

    public NetworkTestClickListener(NetworkTestActivity networkTestActivity) {
        this.activity = networkTestActivity;
    }

    @Override
    public final void onClick(View view) {
        NetworkTestActivity this$0 = activity;
        int defaultCode = NetworkTestActivity.defaultCode;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        try {
            ConfigStore unused = ConfigStore.INSTANCE;
            // Uri.parse accepts any string. A URL without a host gives a null host, which is
            // passed to pingDomain as is.
            this$0.pingDomain(Uri.parse(ConfigStore.getEnvironment().getBase_url()).getHost());
        } catch (Exception e2) {
            e2.printStackTrace();
            AppUtils.showToast(this$0, Intrinsics.stringPlus("ERROR : ", e2.getMessage()));
        }
    }
}
