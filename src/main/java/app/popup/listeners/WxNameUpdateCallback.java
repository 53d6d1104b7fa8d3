/*
 * Handles the NicknameUpdateTask result for a WxNamePopup. An error is shown as a toast and the
 * popup stays open. On success a name is passed to the popup's listener, if set, and the popup is
 * dismissed.
 */
package app.popup.listeners;

import com.syrozo.autosend.bean.Space;
import com.syrozo.autosend.pop.WxNamePopup;
import com.syrozo.autosend.widget.ClearEditText;

import app.net.DataCallback;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WxNameUpdateCallback implements DataCallback<Space> {
    public final ClearEditText input;
    public final WxNamePopup popup;

    public WxNameUpdateCallback(WxNamePopup wxNamePopup, ClearEditText clearEditText) {
        this.popup = wxNamePopup;
        this.input = clearEditText;
    }

    @Override // app.net.DataCallback
    public void onError(String str) {
        AppUtils.showToast(str);
    }

    @Override // app.net.DataCallback
    public void onSuccess(Space space) {
        Function1<? super String, Unit> function1 = this.popup.listener;
        if (function1 != null) {
            // Reads the edit field at callback time rather than wxNickName, so the listener gets
            // any text changed after submitting.
            function1.invoke(String.valueOf(this.input.getText()));
        }
        this.popup.dismiss();
    }
}
