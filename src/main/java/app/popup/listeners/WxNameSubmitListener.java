/*
 * Submit handler for WxNamePopup. An empty field gets a toast. Otherwise the text is stored in
 * wxNickName, and a NicknameUpdateTask for the popup's deviceId, channel and that name runs on the
 * app's work executor. WxNameUpdateCallback then reports the result, and the popup stays open
 * until it succeeds.
 */
package app.popup.listeners;

import android.text.Editable;
import android.view.View;

import com.syrozo.autosend.BasicApp;
import com.syrozo.autosend.pop.WxNamePopup;
import com.syrozo.autosend.widget.ClearEditText;

import app.net.NicknameUpdateTask;
import app.util.AppUtils;

public final class WxNameSubmitListener implements View.OnClickListener {
    public final ClearEditText input;
    public final WxNamePopup popup;

    public WxNameSubmitListener(ClearEditText clearEditText, WxNamePopup wxNamePopup) {
        this.input = clearEditText;
        this.popup = wxNamePopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean isEmpty;
        ClearEditText clearEditText = this.input;
        WxNamePopup wxNamePopup = this.popup;
        Editable editable = clearEditText.getText();
        // A null Editable or zero-length text counts as empty. Whitespace-only text is sent as is.
        if (editable == null || editable.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            AppUtils.showToast("请先输入昵称");
            return;
        }
        wxNamePopup.wxNickName = String.valueOf(clearEditText.getText());
        BasicApp.executors.workExecutor.execute(new NicknameUpdateTask(wxNamePopup.deviceId, wxNamePopup.channel, wxNamePopup.wxNickName, new WxNameUpdateCallback(wxNamePopup, clearEditText)));
    }
}
