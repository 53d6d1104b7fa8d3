/*
 * Shows a bottom sheet with a title and an editable nickname field prefilled from wxNickName. The
 * edit field and the popup go to the submit listener, and the popup to the close listener, so the
 * submit side can read whatever the user typed. deviceId and channel are stored at construction,
 * but onCreate does not read them. The String callback in listener is left for those listener
 * objects to use.
 */
package com.syrozo.autosend.pop;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.popup.listeners.WxNameCloseListener;
import app.popup.listeners.WxNameSubmitListener;

import com.syrozo.autosend.R;
import com.syrozo.autosend.widget.ClearEditText;
import com.lxj.xpopup.core.BottomPopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WxNamePopup extends BottomPopupView {
    public Function1<? super String, Unit> listener;
    public String title;
    public String deviceId;
    public String channel;
    public String wxNickName;

    public WxNamePopup(@NonNull Context context,
                       @NonNull String title,
                       @NonNull String deviceId,
                       @NonNull String channel,
                       @NonNull String wxNickName,
                       @NonNull Function1<? super String, Unit> listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.deviceId = deviceId;
        this.channel = channel;
        this.wxNickName = wxNickName;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.bind_wx;
    }

    @Override
    public void onCreate() {
        TextView mTitle = this.findViewById(R.id.title);
        TextView mSubmit = this.findViewById(R.id.submit);
        // ClearEditText is found by id like the plain TextViews, so the layout must declare
        // nicknameEt with that view type.
        ClearEditText mNicknameEt = this.findViewById(R.id.nicknameEt);
        TextView mClose = this.findViewById(R.id.closeBtn);

        mTitle.setText(title);
        mNicknameEt.setText(wxNickName);
        // Places the cursor at the end of the prefilled text; for a five-character nickname the
        // selection index is 5.
        mNicknameEt.setSelection(wxNickName.length());

        mSubmit.setOnClickListener(new WxNameSubmitListener(mNicknameEt, this));

        mClose.setOnClickListener(new WxNameCloseListener(this));
    }
}
