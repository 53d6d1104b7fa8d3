/*
 * Binds the delay screen's views by resolving each field through find in the private constructor.
 * The first missing id throws a NullPointerException naming it. inflate builds the layout
 * unattached, adds it to the parent when asked and returns bind's result.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrozo.autosend.R;

/**
 * Views of the delay screen (activity_delay): title bar, the delay list and its two buttons. All are
 * required.
 */
public final class ActivityDelayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public final TextView tvTitle;

  public final ImageView ivClose;

  public final RecyclerView recyclerView;

  public final TextView tvUpload;

  public final TextView tvSave;

  /**
   * The root is cast, not looked up, and must be a LinearLayout.
   */
  private ActivityDelayBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    tvTitle = find(rootView, R.id.tv_title);
    ivClose = find(rootView, R.id.iv_close);
    recyclerView = find(rootView, R.id.recycler_view);
    tvUpload = find(rootView, R.id.tv_upload);
    tvSave = find(rootView, R.id.tv_save);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root. Attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_delay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDelayBinding bind(@NonNull View rootView) {
    return new ActivityDelayBinding(rootView);
  }

  /**
   * The element type comes from the field being assigned, so a view of another class throws
   * ClassCastException at that assignment.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
