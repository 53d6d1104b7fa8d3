/*
 * Binds the cloud settings screen's views, resolving each field through find while the constructor
 * runs. A missing id ends construction with a NullPointerException naming that resource, so no
 * binding is ever returned with null views. inflate inflates the layout unattached, adds it to the
 * parent when asked, and passes the root to bind, which only calls the private constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrozo.autosend.R;

/**
 * Views of the cloud settings screen (activity_cloud_settings): mode and group rows, the eight option
 * rows (title, state label, switch), the send timeout and the save button. All are required.
 */
public final class ActivityCloudSettingsBinding implements ViewBinding {
  /**
   * The root itself is not looked up. The constructor casts it, so a root that is not a
   * LinearLayout throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  public final TextView tvTitle;

  public final ImageView ivClose;

  public final LinearLayout modeLayout;

  public final TextView tvConfigMode;

  public final LinearLayout groupLayout;

  public final TextView tvGroupName;

  public final TextView tvManageHint;

  public final TextView tvVideoMusic;

  public final TextView tvStateVideoMusic;

  public final SwitchCompat switchVideoMusic;

  public final TextView tvClearImage;

  public final TextView tvStateClearImage;

  public final SwitchCompat switchClearImage;

  public final TextView tvOpenMore;

  public final TextView tvStateOpenMore;

  public final SwitchCompat switchOpenMore;

  public final TextView tvGoHome;

  public final TextView tvStateGoHome;

  public final SwitchCompat switchGoHome;

  public final TextView tvConfirmMoreMsg;

  public final TextView tvConfirmMoreMsgState;

  public final SwitchCompat switchConfirmMoreMsg;

  public final TextView tvLowEnd;

  public final TextView tvStateLowEnd;

  public final SwitchCompat switchLowEnd;

  public final TextView tvOldComment;

  public final TextView tvStateOldComment;

  public final SwitchCompat switchOldComment;

  public final TextView tvMd5;

  public final TextView tvStateMd5;

  public final SwitchCompat switchMd5;

  public final TextView tvSendTimeout;

  public final EditText etSendTimeout;

  public final TextView viewCustomOnly;

  /**
   * Lookups run in field order, so if several views are missing only the first in this order is
   * reported.
   */
  private ActivityCloudSettingsBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    // find takes its type parameter from the field being assigned. A view with this id of another
    // class therefore throws ClassCastException at the assignment.
    tvTitle = find(rootView, R.id.tv_title);
    ivClose = find(rootView, R.id.iv_close);
    modeLayout = find(rootView, R.id.mode_layout);
    tvConfigMode = find(rootView, R.id.tv_config_mode);
    groupLayout = find(rootView, R.id.group_layout);
    tvGroupName = find(rootView, R.id.tv_group_name);
    tvManageHint = find(rootView, R.id.tv_manage_hint);
    // Each option row follows the same three lookups: label, state label, switch.
    tvVideoMusic = find(rootView, R.id.tv_video_music);
    tvStateVideoMusic = find(rootView, R.id.tv_state_video_music);
    switchVideoMusic = find(rootView, R.id.switch_video_music);
    tvClearImage = find(rootView, R.id.tv_clear_image);
    tvStateClearImage = find(rootView, R.id.tv_state_clear_image);
    switchClearImage = find(rootView, R.id.switch_clear_image);
    tvOpenMore = find(rootView, R.id.tv_open_more);
    tvStateOpenMore = find(rootView, R.id.tv_state_open_more);
    switchOpenMore = find(rootView, R.id.switch_open_more);
    tvGoHome = find(rootView, R.id.tv_go_home);
    tvStateGoHome = find(rootView, R.id.tv_state_go_home);
    switchGoHome = find(rootView, R.id.switch_go_home);
    tvConfirmMoreMsg = find(rootView, R.id.tv_confirm_more_msg);
    // Unlike the other rows, this state label's field and id put the word state last.
    tvConfirmMoreMsgState = find(rootView, R.id.tv_confirm_more_msg_state);
    switchConfirmMoreMsg = find(rootView, R.id.switch_confirm_more_msg);
    tvLowEnd = find(rootView, R.id.tv_low_end);
    tvStateLowEnd = find(rootView, R.id.tv_state_low_end);
    switchLowEnd = find(rootView, R.id.switch_low_end);
    tvOldComment = find(rootView, R.id.tv_old_comment);
    tvStateOldComment = find(rootView, R.id.tv_state_old_comment);
    switchOldComment = find(rootView, R.id.switch_old_comment);
    tvMd5 = find(rootView, R.id.tv_md5);
    tvStateMd5 = find(rootView, R.id.tv_state_md5);
    switchMd5 = find(rootView, R.id.switch_md5);
    tvSendTimeout = find(rootView, R.id.tv_send_timeout);
    // The send timeout is an EditText, the only editable view in the binding.
    etSendTimeout = find(rootView, R.id.et_send_timeout);
    // Resolved as a TextView, like the labels.
    viewCustomOnly = find(rootView, R.id.view_custom_only);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than the parent, while the parent still
    // provides layout params. Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_cloud_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudSettingsBinding bind(@NonNull View rootView) {
    // The constructor does all the lookups, so a missing view surfaces here as its
    // NullPointerException.
    return new ActivityCloudSettingsBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    // findViewById searches the root and its descendants and returns null when none has the id.
    // The message then names the resource, for example its entry tv_title.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
