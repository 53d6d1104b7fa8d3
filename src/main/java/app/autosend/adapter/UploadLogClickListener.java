/*
 * Runs the adapter's upload-log action on tap; it holds no row data, so every error row's handler
 * does the same thing.
 */
package app.autosend.adapter;

import android.view.View;

public final class UploadLogClickListener implements View.OnClickListener {
    public final LogErrorAdapter adapter;

    public UploadLogClickListener(LogErrorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.uploadLogClick.invoke();
    }
}
