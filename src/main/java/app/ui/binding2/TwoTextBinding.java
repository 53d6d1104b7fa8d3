/*
 * Binds a LinearLayout-rooted layout with two required TextViews. bind passes the cast root as
 * both rootView and contentLayout, so those fields refer to the same object. The inflate overloads
 * produce the root that bind checks.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Arguments come in bind's order: the cast root twice, then the first and second TextView found.
   */
  public TwoTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull TextView top, @NonNull TextView text) {
    this.rootView = rootView;
    this.contentLayout = rootLayout;
    this.firstText = top;
    this.secondText = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added below only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(2131492945, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast runs before either lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with a missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = 2131296967;
      // If both TextViews are absent, the break happens here, and the message names this first id.
      TextView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = 2131296990;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached only when both TextViews were found.
      return new TwoTextBinding((LinearLayout) rootView, rootLayout, top, text);
    }
    // id holds the value set before the failed lookup. getResourceName throws if no resource has
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
