package app.ui.listeners;

import android.webkit.GeolocationPermissions;

import com.syrozo.autosend.pop.PermissionTipsPopup;
import com.syrozo.autosend.ui.BrowserActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupStatus;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionCallback implements f.j.a.a.h.a {

    public final BrowserActivity browserActivity;

    public final GeolocationPermissions.Callback callback;

    public final String origin;

    public LocationPermissionCallback(BrowserActivity browserActivity, GeolocationPermissions.Callback callback, String origin) {
        this.browserActivity = browserActivity;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void b(f.j.a.a.g.a[] refusedPermissions) {
        Intrinsics.checkNotNullParameter(refusedPermissions, "refusedPermissions");
        this.browserActivity.loadState = -1;
        GeolocationPermissions.Callback callback = this.callback;
        if (callback != null) {
            callback.invoke(this.origin, false, false);
        }
        BrowserActivity browserActivity = this.browserActivity;
        BasePopupView basePopupView = browserActivity.popupView;
        if (basePopupView == null) {
            PopupInfo popupInfo = new PopupInfo();
            BasePopupView popupView = new PermissionTipsPopup(this.browserActivity, "为保证您正常使用此功能，需要获取您的定位权限，请前往应用权限设置打开权限。", LocationPermissionTipAction.INSTANCE);
            popupView.a_4 = popupInfo;
            popupView.n();
            browserActivity.popupView = popupView;
            return;
        }
        if (basePopupView.e_4 == PopupStatus.Dismiss) {
            basePopupView.n();
        }
    }

    @Override
    public void a(f.j.a.a.g.a[] allPermissions) {
        Intrinsics.checkNotNullParameter(allPermissions, "allPermissions");
        this.browserActivity.loadState = 1;
        GeolocationPermissions.Callback callback = this.callback;
        if (callback == null) {
            return;
        }
        callback.invoke(this.origin, true, false);
    }
}
