/*
 * Wraps an inflated popup root in typed fields. bind passes the view to the constructor, which
 * casts it and looks up the radio group, both options, cancel and confirm through find. Any absent
 * view throws, so a returned binding never holds a null field.
 */
package app.autosend.core.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syrozo.autosend.R;

/**
 * Views of the config mode popup (settings_model): the two options, cancel and confirm.
 */
public final class SettingsModelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public final RadioGroup radioGroup;

  public final RadioButton firstOption;

  public final RadioButton secondOption;

  public final TextView close;

  public final TextView confirm;

  private SettingsModelBinding(@NonNull View rootView) {
    // The cast throws ClassCastException when the layout's root is not a LinearLayout.
    this.rootView = (LinearLayout) rootView;
    radioGroup = find(rootView, R.id.radio_group);
    firstOption = find(rootView, R.id.first_option);
    secondOption = find(rootView, R.id.second_option);
    close = find(rootView, R.id.close);
    confirm = find(rootView, R.id.confirm);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsModelBinding bind(@NonNull View rootView) {
    return new SettingsModelBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    // The message carries the id's resource name, so it shows which view the layout lacks.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
