/*
 * Shows a bottom sheet with a title and description given at construction. The popup itself goes
 * to the listener objects on its confirm and close buttons, which can reach the stored callback.
 * The fields start as empty strings, and the constructor replaces them before onCreate reads them.
 */
package com.syrozo.autosend.pop;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.popup.listeners.TipsPopupCloseListener;
import app.popup.listeners.TipsPopupConfirmListener;

import com.syrozo.autosend.R;
import com.lxj.xpopup.core.BottomPopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TipsPopup extends BottomPopupView {
    public String title = "" ;  //标题
    public String description = "" ; //描述
    public Function0<Unit> listener; //点击事件

    @Override
    public int getImplLayoutId() {
        return R.layout.tips_bottom;
    }

    @Override
    public void onCreate() {
        TextView mTitle = this.findViewById(R.id.title);
        TextView mDesc = this.findViewById(R.id.desc);
        TextView mConfirm = this.findViewById(R.id.confirm);
        TextView mClose = this.findViewById(R.id.close);

        mTitle.setText(this.title);
        mDesc.setText(this.description);

        mConfirm.setOnClickListener(new TipsPopupConfirmListener(this));
        mClose.setOnClickListener(new TipsPopupCloseListener(this));
    }

    /**
     * Note the argument order: the description comes before the title.
     */
    public TipsPopup(@NonNull Context context, @NonNull String desc, @NonNull String title, @NonNull Function0<Unit> listener) {
        super(context);
        this.listener = listener;
        this.description = desc;
        this.title = title;
    }
}
