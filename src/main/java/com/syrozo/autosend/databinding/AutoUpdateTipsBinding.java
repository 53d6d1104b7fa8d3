package com.syrozo.autosend.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syrozo.autosend.R;

/**
 * The tips popup about closing automatic updates (layout auto_update_tips): its confirm button.
 */
public final class AutoUpdateTipsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView confirmButton;

  private AutoUpdateTipsBinding(View rootView, TextView confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoUpdateTipsBinding bind(@NonNull View rootView) {
    TextView confirmButton = rootView.findViewById(R.id.confirm_button);
    if (confirmButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.confirm_button)));
    }
    return new AutoUpdateTipsBinding(rootView, confirmButton);
  }
}
