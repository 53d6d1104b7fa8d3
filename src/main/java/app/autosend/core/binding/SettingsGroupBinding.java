/*
 * Wraps an inflated popup root in typed fields. bind passes the view to the constructor, which
 * casts it and looks up the list, cancel and confirm views through find, so a returned binding
 * never holds a null view field.
 */
package app.autosend.core.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syrozo.autosend.R;

/**
 * Views of the group popup (settings_group): the group list, cancel and confirm.
 */
public final class SettingsGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final TextView close;

  public final TextView confirm;

  private SettingsGroupBinding(@NonNull View rootView) {
    // The cast throws ClassCastException when the layout's root is not a LinearLayout.
    this.rootView = (LinearLayout) rootView;
    recyclerView = find(rootView, R.id.recycler_view);
    close = find(rootView, R.id.close);
    confirm = find(rootView, R.id.confirm);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsGroupBinding bind(@NonNull View rootView) {
    return new SettingsGroupBinding(rootView);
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
