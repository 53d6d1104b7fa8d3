/*
 * Shows a centered popup with a two-option radio group. The picked option is held in selectedId
 * for the listener objects on the radio group and the close and confirm buttons, each of which
 * receives the popup. onCreate binds the layout, seeds selectedId from initialId and pre-checks
 * the matching radio button.
 */
package com.syrozo.autosend.pop;

import android.content.Context;

import app.autosend.core.binding.SettingsModelBinding;
import app.popup.listeners.SettingsModelCloseListener;
import app.popup.listeners.SettingsModelConfirmListener;
import app.popup.listeners.SettingsModelRadioListener;

import com.syrozo.autosend.R;
import com.lxj.xpopup.core.CenterPopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsModelPopup extends CenterPopupView {
    public final int initialId;
    public final Function1<Integer, Unit> okListener;
    public SettingsModelBinding binding;
    public int selectedId;

    @Override
    public int getImplLayoutId() {
        return R.layout.settings_model;
    }

    @Override
    public void onCreate() {
        this.binding = SettingsModelBinding.bind(getPopupImplView());
        Intrinsics.checkNotNullExpressionValue(binding, "bind(popupImplView)");
        selectedId = initialId;
        // Only 0 and 1 map to a button; any other initialId leaves both unchecked while selectedId
        // still holds that value.
        if (initialId == 0) {
            binding.firstOption.setChecked(true);
        } else if (initialId == 1) {
            binding.secondOption.setChecked(true);
        }
        // The change listener is attached after the initial setChecked, so pre-selecting a button
        // does not pass through it.
        binding.radioGroup.setOnCheckedChangeListener(new SettingsModelRadioListener(this));

        binding.close.setOnClickListener(new SettingsModelCloseListener(this));

        binding.confirm.setOnClickListener(new SettingsModelConfirmListener(this));
    }

    public SettingsModelPopup(final Context context, final int initialId, final Function1<? super Integer, Unit> okListener) {
        super(context);
        this.initialId = initialId;
        this.okListener = (Function1 <Integer, Unit>)okListener;
    }
}
