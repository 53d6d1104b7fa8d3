/*
 * When the view is clicked, opens a DeviceNamePopup for renaming the device. The popup receives
 * the device ID from DeviceUtils, the name currently shown in quantityText, an online flag derived
 * from the socket state, and a DeviceNameChangeCallback bound to the activity. It cannot be
 * dismissed by the back button or an outside tap, and it does not open the soft keyboard by
 * itself.
 */
package app.main.handlers;

import android.view.View;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.pop.DeviceNamePopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

import app.ui.binding2.DetailScreenBinding;
import app.socket.SocketThread;
import app.socket.WebSocketManager;
import app.config.DeviceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class EditDeviceNameListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        PopupInfo popupInfo = new PopupInfo();
        Boolean bool = Boolean.FALSE;
        popupInfo.isDismissOnBackPressed = bool;
        popupInfo.isDismissOnTouchOutside = bool;
        popupInfo.autoOpenSoftInput = bool;
        String deviceId = DeviceUtils.getDeviceId();
        Intrinsics.checkNotNullExpressionValue(deviceId, "getDeviceId()");
        String currentName = ((DetailScreenBinding) activity.getMBinding()).quantityText.getText().toString();
        SocketThread socketThread = activity.socketThread;
        if (socketThread != null) {
            WebSocketManager webSocketManager = socketThread.socket;
            // The flag is "1" only when a socket exists and isConnected returns true. A null
            // socket counts as offline and gives "0".
            String deviceOnline = (webSocketManager == null ? false : webSocketManager.isConnected()) ? "1" : "0";
            DeviceNameChangeCallback callback = new DeviceNameChangeCallback(activity);
            BasePopupView popupView = new DeviceNamePopup(activity, "修改设备名称", deviceId, currentName, deviceOnline, callback);
            popupView.popupInfo = popupInfo;
            popupView.show();
        } else {
            // A missing socketThread throws before any popup is built or shown, so no popup
            // appears in that case.
            Intrinsics.throwUninitializedPropertyAccessException("thread");
            throw null;
        }
    }

    public EditDeviceNameListener(MainActivity activity) {
        this.activity = activity;
    }
}
