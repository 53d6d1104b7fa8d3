/*
 * Shows a centered update notice built from a LastVersion, with the version name in the title and
 * its content in the body. When the update is forced, the close icon and the cancel text are
 * hidden, so only the confirm action stays on screen. Each of the three controls gets its own
 * listener object holding the popup, and through it updateListener is reachable.
 */
package com.syrozo.autosend.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.popup.listeners.UpdatePopupCloseListener;
import app.popup.listeners.UpdatePopupDeclineListener;
import app.popup.listeners.UpdatePopupIgnoreListener;

import com.syrozo.autosend.R;
import com.syrozo.autosend.bean.LastVersion;
import com.lxj.xpopup.core.CenterPopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 *  版本更新
 */
public final class UpdatePopup extends CenterPopupView {
    public final LastVersion version;
    public Function1<? super Boolean, Unit> updateListener;

    public UpdatePopup(@NonNull Context context, @NonNull LastVersion version, @NonNull Function1<? super Boolean, Unit> updateListener) {
        super(context);
        this.version = version;
        this.updateListener = updateListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_update;
    }

    @Override
    public void onCreate() {
        TextView mTitle = this.findViewById(R.id.titleTv);
        TextView mContent = this.findViewById(R.id.contentTv);
        TextView mConfirm = this.findViewById(R.id.confirmTv);
        TextView mCancel = this.findViewById(R.id.cancelTv);
        ImageView mClose = this.findViewById(R.id.cancelIv);

        // For a version name of 2.1, the title reads "v2.1" followed by the fixed heading text.
        mTitle.setText("v" + this.version.getVersionName() + " 更新内容：");
        mContent.setText(this.version.getContent());

        // GONE removes the views from layout entirely; their click listeners are still set below
        // but cannot be triggered while the views are hidden.
        if (this.version.getForcedUpdate()) {
            mClose.setVisibility(View.GONE);
            mCancel.setVisibility(View.GONE);
        }

        // Confirm, close icon and cancel text each get a distinct listener type, so the three taps
        // can be told apart.
        mConfirm.setOnClickListener(new UpdatePopupDeclineListener(this));

        mClose.setOnClickListener(new UpdatePopupCloseListener(this));

        mCancel.setOnClickListener(new UpdatePopupIgnoreListener(this));

    }

}
