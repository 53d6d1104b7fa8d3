/*
 * Tap handler for a version row's second text that hands the version entry fixed at bind time to
 * the adapter's VersionClickListener.
 */
package app.autosend.adapter;

import android.view.View;

import com.syrozo.autosend.bean.VersionSupportDataBean;

public final class VersionItemClickListener implements View.OnClickListener {
    public final VersionSupportAdapter adapter;
    public final VersionSupportDataBean item;

    public VersionItemClickListener(VersionSupportAdapter adapter, VersionSupportDataBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.listener.onVersionClick(this.item);
    }
}
