/*
 * Binds a ConstraintLayout-rooted layout with six required children: a header ConstraintLayout, an
 * ImageView, a RecyclerView, a SmartRefreshLayout and two TextViews. bind looks them up in a fixed
 * order and throws on the first one that is absent. The constructor receives all six, and the
 * header, list, refresh layout and empty-text view are public fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView emptyText;

  /**
   * Parameters arrive in bind's lookup order. emptyText is the last view found, and titleLayout is
   * the TextView found just before it.
   */
  public RefreshListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView titleLayout, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.headerLayout = constraintLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params; the root is attached manually below
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(2131492938, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is updated before each lookup, so at any break it names the view that was missing, and
    // the lookups after it are skipped.
    missingId: {
      id = 2131296506;
      // findViewById takes its type from the variable, so a view with this id but of another class
      // throws ClassCastException here rather than reaching the missing-view error.
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131296572;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296854;
      // The list is checked before the refresh layout, so if both are missing the message names
      // the list's id.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131296855;
      // The SmartRefreshLayout type comes from the variable, so the view with this id must be that
      // class or a subclass.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131296931;
      TextView titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = 2131296978;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast of the root throws
      // ClassCastException if it is not a ConstraintLayout.
      return new RefreshListBinding((ConstraintLayout) rootView, headerLayout, imageView,
          recyclerView, refreshLayout, titleLayout, emptyText);
    }
    // The message uses the resource name of the last id assigned, which is the failed lookup.
    // getResourceName throws if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
