/*
 * Binds a ConstraintLayout-rooted layout that must contain thirty-one child views:
 * ConstraintLayouts, TextViews, two SwitchCompats, a NestedScrollView, a LinearLayout, an
 * ImageView and plain Views. bind looks up every child in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException named after its resource. When all are present,
 * it passes them in lookup order to the constructor, which copies selected ones into public final
 * fields. The inflate overloads produce the root that bind walks.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout firstLayout;

  /**
   * Set from the constructor's firstText argument, which is the fourth view bind looks up, not the
   * one passed as first.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final View divider;

  /**
   * Set from the secondText argument, the ninth lookup in bind, which comes right after divider.
   */
  @NonNull
  public final TextView secondText;

  @NonNull
  public final ConstraintLayout thirdLayout;

  @NonNull
  public final ConstraintLayout fourthLayout;

  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final SwitchCompat secondSwitch;

  /**
   * Set from the thirdText argument, the nineteenth lookup, which follows the two switches.
   */
  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ConstraintLayout fifthLayout;

  /**
   * Set from the fourthText2 argument, the twenty-eighth lookup, not from the textView argument
   * found just before it.
   */
  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ConstraintLayout sixthLayout;

  /**
   * Set from the last argument, the thirty-first and final view bind looks up.
   */
  @NonNull
  public final TextView fifthText;

  /**
   * Arguments come in bind's lookup order, but the field names follow their own numbering. A
   * field's ordinal name does not give its position; for example, fourthText is the twenty-eighth
   * child found.
   */
  public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout firstLayout, @NonNull TextView first,
      @NonNull TextView firstText, @NonNull ConstraintLayout secondLayout,
      @NonNull TextView second, @NonNull LinearLayout mainLayout,
      @NonNull View divider, @NonNull TextView secondText, @NonNull ConstraintLayout firstGroup,
      @NonNull ConstraintLayout secondGroup, @NonNull ConstraintLayout thirdLayout,
      @NonNull TextView third, @NonNull ConstraintLayout fourthLayout,
      @NonNull TextView four, @NonNull NestedScrollView rootLayout,
      @NonNull SwitchCompat firstSwitch, @NonNull SwitchCompat secondSwitch,
      @NonNull TextView thirdText, @NonNull TextView fifth,
      @NonNull TextView sixth, @NonNull TextView seven,
      @NonNull TextView eight, @NonNull View nine, @NonNull View ten,
      @NonNull ConstraintLayout fifthLayout, @NonNull TextView textView,
      @NonNull TextView fourthText2, @NonNull ConstraintLayout sixthLayout,
      @NonNull TextView sixthText, @NonNull TextView fifthText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstLayout = firstLayout;
    this.firstText = firstText;
    this.secondLayout = secondLayout;
    this.divider = divider;
    this.secondText = secondText;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdText = thirdText;
    this.fifthLayout = fifthLayout;
    // Takes fourthText2, not textView; swapping the two would bind the neighbouring view.
    this.fourthText = fourthText2;
    this.sixthLayout = sixthLayout;
    this.fifthText = fifthText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; adding to it happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131492917, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is reassigned before each of the thirty-one lookups, so a break carries the id of the
    // first view that is missing, and every lookup after it is skipped.
    missingId: {
      id = 2131296365;
      // findViewById takes its return type from the variable, so a view with this id but of an
      // incompatible class throws ClassCastException here instead of breaking out.
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296370;
      ConstraintLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131296371;
      TextView first = rootView.findViewById(id);
      if (first == null) {
        break missingId;
      }

      id = 2131296372;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131296421;
      ConstraintLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131296422;
      TextView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = 2131296426;
      // This must be a LinearLayout or a subclass; any other layout class with this id fails the
      // implicit cast.
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131296505;
      // Typed as plain View, so any view class is accepted and only a missing id can fail here.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131296517;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131296614;
      ConstraintLayout firstGroup = rootView.findViewById(id);
      if (firstGroup == null) {
        break missingId;
      }

      id = 2131296616;
      ConstraintLayout secondGroup = rootView.findViewById(id);
      if (secondGroup == null) {
        break missingId;
      }

      id = 2131296626;
      ConstraintLayout thirdLayout = rootView.findViewById(id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131296627;
      TextView third = rootView.findViewById(id);
      if (third == null) {
        break missingId;
      }

      id = 2131296697;
      ConstraintLayout fourthLayout = rootView.findViewById(id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = 2131296698;
      TextView four = rootView.findViewById(id);
      if (four == null) {
        break missingId;
      }

      id = 2131296787;
      // The NestedScrollView is looked up by id among the root and its descendants like the other
      // children, and it must be present for binding to succeed.
      NestedScrollView rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = 2131296859;
      // Both switches must be SwitchCompat instances. The first is checked before the second, so
      // if both are missing the message names the first.
      SwitchCompat firstSwitch = rootView.findViewById(id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = 2131296861;
      SwitchCompat secondSwitch = rootView.findViewById(id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = 2131296910;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131296953;
      TextView fifth = rootView.findViewById(id);
      if (fifth == null) {
        break missingId;
      }

      id = 2131296954;
      TextView sixth = rootView.findViewById(id);
      if (sixth == null) {
        break missingId;
      }

      id = 2131296959;
      TextView seven = rootView.findViewById(id);
      if (seven == null) {
        break missingId;
      }

      id = 2131296960;
      TextView eight = rootView.findViewById(id);
      if (eight == null) {
        break missingId;
      }

      id = 2131297018;
      // nine and ten are plain View lookups, like divider, so only their absence can fail.
      View nine = rootView.findViewById(id);
      if (nine == null) {
        break missingId;
      }

      id = 2131297020;
      View ten = rootView.findViewById(id);
      if (ten == null) {
        break missingId;
      }

      id = 2131297043;
      ConstraintLayout fifthLayout = rootView.findViewById(id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = 2131297044;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131297045;
      TextView fourthText2 = rootView.findViewById(id);
      if (fourthText2 == null) {
        break missingId;
      }

      id = 2131297055;
      ConstraintLayout sixthLayout = rootView.findViewById(id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = 2131297056;
      TextView sixthText = rootView.findViewById(id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131297057;
      TextView fifthText = rootView.findViewById(id);
      if (fifthText == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new SettingsBinding((ConstraintLayout) rootView, imageView, firstLayout, first,
          firstText, secondLayout, second, mainLayout, divider, secondText, firstGroup,
          secondGroup, thirdLayout, third, fourthLayout, four, rootLayout, firstSwitch,
          secondSwitch, thirdText, fifth, sixth, seven, eight, nine, ten, fifthLayout,
          textView, fourthText2, sixthLayout, sixthText, fifthText);
    }
    // Names the id left in id by the failed lookup. getResourceName throws if that id has no
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
