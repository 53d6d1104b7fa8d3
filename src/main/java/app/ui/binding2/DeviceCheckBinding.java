/*
 * Binds the device check popup's already inflated views. There is no inflate here and the
 * constructor is private, so bind is the only way in. bind first checks all eight ids and throws a
 * NullPointerException naming the first one missing from its list. It then looks each view up a
 * second time to build the binding.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syrozo.autosend.R;

/**
 * The device check popup (layout dialog_device_check): one tip per check, the "don't show again"
 * toggle and the close button.
 */
public final class DeviceCheckBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView memoryTip;

  @NonNull
  public final TextView storageTip;

  @NonNull
  public final TextView notificationTip;

  @NonNull
  public final TextView xiaomiTip;

  @NonNull
  public final TextView vivoTip;

  @NonNull
  public final LinearLayout toggleLayout;

  @NonNull
  public final ImageView toggleIcon;

  @NonNull
  public final TextView closeButton;

  private DeviceCheckBinding(LinearLayout rootView, TextView memoryTip, TextView storageTip,
      TextView notificationTip, TextView xiaomiTip, TextView vivoTip, LinearLayout toggleLayout,
      ImageView toggleIcon, TextView closeButton) {
    this.rootView = rootView;
    this.memoryTip = memoryTip;
    this.storageTip = storageTip;
    this.notificationTip = notificationTip;
    this.xiaomiTip = xiaomiTip;
    this.vivoTip = vivoTip;
    this.toggleLayout = toggleLayout;
    this.toggleIcon = toggleIcon;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCheckBinding bind(@NonNull View rootView) {
    // This order decides which id is reported when several are missing. Example: if both
    // storage_tip and vivo_tip are absent, the message names storage_tip.
    int[] ids = {R.id.memory_tip, R.id.storage_tip, R.id.notification_tip, R.id.xiaomi_tip,
        R.id.vivo_tip, R.id.toggle_layout, R.id.toggle_icon, R.id.close_button};
    for (int id : ids) {
      if (rootView.findViewById(id) == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
      }
    }
    // The second lookups find the same views the loop confirmed. Their types are inferred from the
    // constructor's parameters, so a view of the wrong class throws ClassCastException, and a root
    // that is not a LinearLayout fails the first cast.
    return new DeviceCheckBinding((LinearLayout) rootView, rootView.findViewById(R.id.memory_tip),
        rootView.findViewById(R.id.storage_tip), rootView.findViewById(R.id.notification_tip),
        rootView.findViewById(R.id.xiaomi_tip), rootView.findViewById(R.id.vivo_tip),
        rootView.findViewById(R.id.toggle_layout), rootView.findViewById(R.id.toggle_icon),
        rootView.findViewById(R.id.close_button));
  }
}
