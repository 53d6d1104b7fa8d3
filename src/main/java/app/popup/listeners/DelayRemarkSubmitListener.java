/*
 * Submit handler for DelayRemarkPopup. When the ClearEditText has content, it passes that text to
 * the popup's listener and then closes the popup. Otherwise it shows a toast and leaves the popup
 * open.
 */
package app.popup.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.syrozo.autosend.pop.DelayRemarkPopup;
import com.syrozo.autosend.widget.ClearEditText;

import app.util.AppUtils;

public final class DelayRemarkSubmitListener implements View.OnClickListener {
    public final ClearEditText input;
    public final DelayRemarkPopup popup;

    public DelayRemarkSubmitListener(ClearEditText clearEditText, DelayRemarkPopup delayRemarkPopup) {
        this.input = clearEditText;
        this.popup = delayRemarkPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppCompatEditText appCompatEditText = this.input;
        DelayRemarkPopup delayRemarkPopup = this.popup;
        String name = null;
        Editable editable = appCompatEditText.getText();
        if (editable != null) {
            name = editable.toString();
        }
        // TextUtils.isEmpty is true for both null and a zero-length string, so a missing Editable
        // and an empty field both lead to the toast.
        if (!TextUtils.isEmpty(name)) {
            delayRemarkPopup.listener.invoke(name);
            delayRemarkPopup.dismiss();
            return;
        }
        AppUtils.showToast("请填写配置名称");
    }
}
