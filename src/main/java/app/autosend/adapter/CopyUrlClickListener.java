/*
 * Copies an entry's url64 to the clipboard on tap and tells the user by toast whether the copy
 * worked: an info toast on success, an error toast on failure.
 */
package app.autosend.adapter;

import android.view.View;

import com.syrozo.autosend.bean.VersionSupportDataBean;

import app.util.AppUtils;

public final class CopyUrlClickListener implements View.OnClickListener {
    public final VersionSupportDataBean item;

    public CopyUrlClickListener(VersionSupportDataBean item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        String url64 = this.item.getUrl64();
        // With no url64 the tap does nothing, not even a toast.
        if (url64 != null) {
            if (AppUtils.copyToClipboard(v.getContext(), url64)) {
                AppUtils.showInfoToast("链接已复制");
            } else {
                AppUtils.showErrorToast("复制失败");
            }
        }
    }
}
