/*
 * Binds a ConstraintLayout-rooted layout with three required TextViews and exposes them as
 * firstText, secondText and thirdText in lookup order. The inflate overloads produce the root that
 * bind checks. bind stops at the first absent TextView and throws with its resource name.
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

public final class ThreeTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Argument order matches the lookup order in bind: top becomes firstText, text becomes
   * secondText, and textView becomes thirdText.
   */
  public ThreeTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView top,
      @NonNull TextView text, @NonNull TextView textView) {
    this.rootView = rootView;
    this.firstText = top;
    this.secondText = text;
    this.thirdText = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only provides layout params; the root is added below only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(2131492947, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id changes before each lookup, so if the first TextView exists and the second does not, the
    // break leaves id on the second and the message names it.
    missingId: {
      id = 2131296943;
      // findViewById takes its type from the variable, so a non-TextView with this id throws
      // ClassCastException here.
      TextView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = 2131296979;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = 2131296996;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all three were found. The root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ThreeTextBinding((ConstraintLayout) rootView, top, text, textView);
    }
    // getResourceName throws if the id has no resource; otherwise the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
