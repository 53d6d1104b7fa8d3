/*
 * Passes the result of a runtime location permission request back to a WebView geolocation prompt
 * in the browser screen. When permission is granted, it sets loadState to 1 and answers the
 * WebView callback with allow. When permission is denied, it sets loadState to -1, answers with
 * deny and shows a tips popup. The third argument, retain, is always false, so the page is asked
 * again the next time it requests location.
 */
package app.ui.listeners;

import android.webkit.GeolocationPermissions;

import com.syrozo.autosend.pop.PermissionTipsPopup;
import com.syrozo.autosend.ui.BrowserActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupStatus;

import app.permission.core.request.PermissionCallback;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionCallback implements PermissionCallback {

    public final BrowserActivity browserActivity;

    /**
     * May be null. In that case only loadState and the popup are updated.
     */
    public final GeolocationPermissions.Callback callback;

    public final String origin;

    public LocationPermissionCallback(BrowserActivity browserActivity, GeolocationPermissions.Callback callback, String origin) {
        this.browserActivity = browserActivity;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onPermissionDenied(String[] refusedPermissions) {
        Intrinsics.checkNotNullParameter(refusedPermissions, "refusedPermissions");
        this.browserActivity.loadState = -1;
        GeolocationPermissions.Callback callback = this.callback;
        if (callback != null) {
            callback.invoke(this.origin, false, false);
        }
        BrowserActivity browserActivity = this.browserActivity;
        // The popup is built once and stored on the activity. Later denials reuse it and show it
        // again only if it has been dismissed, so repeated denials never stack popups.
        BasePopupView basePopupView = browserActivity.popupView;
        if (basePopupView == null) {
            PopupInfo popupInfo = new PopupInfo();
            // The message asks the user to turn on location permission in the app's permission
            // settings. Its action is LocationPermissionTipAction.
            BasePopupView popupView = new PermissionTipsPopup(this.browserActivity, "为保证您正常使用此功能，需要获取您的定位权限，请前往应用权限设置打开权限。", LocationPermissionTipAction.INSTANCE);
            popupView.popupInfo = popupInfo;
            popupView.show();
            browserActivity.popupView = popupView;
            return;
        }
        if (basePopupView.popupStatus == PopupStatus.Dismiss) {
            basePopupView.show();
        }
    }

    @Override
    public void onAllPermissionOk(String[] allPermissions) {
        Intrinsics.checkNotNullParameter(allPermissions, "allPermissions");
        this.browserActivity.loadState = 1;
        GeolocationPermissions.Callback callback = this.callback;
        if (callback == null) {
            return;
        }
        callback.invoke(this.origin, true, false);
    }
}
