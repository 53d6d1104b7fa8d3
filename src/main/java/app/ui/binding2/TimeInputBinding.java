/*
 * Binds a LinearLayout-rooted layout with a required label TextView and an EditText, and exposes
 * both with the root. The EditText's id is read from R.id.time rather than written as a literal.
 * bind reports the first absent child by resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrozo.autosend.R;

public final class TimeInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final EditText timeInput;

  /**
   * Receives the root, the two children and the cast root again, in the order bind passes them.
   */
  public TimeInputBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull EditText timeInput, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.label = label;
    this.timeInput = timeInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is done below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(2131492939, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131296689;
      // findViewById takes its type from the variable, so a view with this id that is not a
      // TextView throws ClassCastException here.
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // id is still assigned before the lookup, so a missing EditText is reported under its own
      // resource name.
      id = R.id.time;
      EditText timeInput = rootView.findViewById(id);
      if (timeInput == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before a wrong root type
      // would raise ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Reached only when both children were found.
      return new TimeInputBinding((LinearLayout) rootView, label, timeInput, rootLayout);
    }
    // Names the id of the failed lookup. getResourceName throws if that id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
