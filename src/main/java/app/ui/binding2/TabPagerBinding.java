/*
 * Binds a ConstraintLayout-rooted layout with seven required children: an ImageView, two
 * TextViews, a SlidingTabLayout, a ConstraintLayout, a plain View and a ViewPager. bind looks them
 * up in a fixed order and throws on the first one that is absent. The inflate overloads produce
 * the root, and the constructor exposes the image, tab layout, title layout and pager as fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters arrive in bind's lookup order. The ConstraintLayout passed as titleLayout is the
   * fourth view found.
   */
  public TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull SlidingTabLayout tabLayout,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView textView2,
      @NonNull View divider, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tabLayout = tabLayout;
    // contentLayout holds the argument named titleLayout; the field name and the parameter name
    // differ but refer to the same view.
    this.contentLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached manually below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(2131492918, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was missing, and
    // later lookups are skipped.
    missingId: {
      id = 2131296573;
      // findViewById takes its type from the variable, so a view with this id of another class
      // throws ClassCastException rather than breaking out.
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296853;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = 2131296870;
      // The view with this id must be a SlidingTabLayout or a subclass.
      SlidingTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131296919;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = 2131296994;
      TextView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = 2131297019;
      // Typed as plain View, so only a missing id can fail this step.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131297037;
      // The pager is checked last, so it is reported only when every earlier child exists.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new TabPagerBinding((ConstraintLayout) rootView, imageView, text, tabLayout,
          titleLayout, top, divider, viewPager);
    }
    // Uses the id of the failed lookup. getResourceName throws if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
