/*
 * Inflates or binds a layout with a ConstraintLayout root and four required TextViews, and exposes
 * each one as a final field. The one-argument inflate delegates to the three-argument one, which
 * inflates and passes the root to bind. bind looks up the four children in a fixed order and
 * throws on the first one that is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FourTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * Fields are filled in the order the arguments arrive, and bind passes the views in the order it
   * looked them up.
   */
  public FourTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView top,
      @NonNull TextView text, @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.firstText = top;
    this.secondText = text;
    this.thirdText = textView;
    this.fourthText = textView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FourTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params; the root is added to it
    // below, and only if attachToParent is true.
    View root = inflater.inflate(2131492951, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each search, so when a break fires it still holds the id of the view that
    // was not found. For example, if the first two TextViews exist and the third does not, the
    // error names the third id.
    missingId: {
      id = 2131297021;
      // findViewById takes its return type from the variable, so a view with this id that is not a
      // TextView throws ClassCastException here instead of breaking out.
      TextView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = 2131297022;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = 2131297023;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131297024;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FourTextBinding((ConstraintLayout) rootView, top, text, textView, textView2);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // it throws Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
