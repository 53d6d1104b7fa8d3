/*
 * Observes the result of a version check and decides whether to offer an update. Status 1 only
 * makes the footer clickable again. Status 0 also reads the Update payload and compares the latest
 * version with the installed version code and with the ignored version stored in MMKV; it then
 * either shows the separator and an UpdatePopup or hides the separator. Other codes change
 * nothing, and the popup's answer is handled by UpdateConfirmCallback.
 */
package app.main.handlers;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.LastVersion;
import com.syrozo.autosend.bean.Status;
import com.syrozo.autosend.bean.Update;
import com.syrozo.autosend.pop.UpdatePopup;
import com.tencent.mmkv.MMKV;

import app.autosend.request.ViewInsetsHelper;
import app.util.AppUtils;
import app.config.ConfigStore;
import app.config.DeviceUtils;
import app.ui.binding2.DetailScreenBinding;
import androidx.lifecycle.Observer;
import com.lxj.xpopup.core.PopupInfo;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateStatusObserver implements Observer {
    public final MainActivity activity;

    public UpdateStatusObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity this$0 = this.activity;
        Status it = (Status) obj;
        int classInit = MainActivity.classInit;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int statusCode = it.status;
        if (statusCode != 0) {
            if (statusCode == 1) {
                ((DetailScreenBinding) this$0.getMBinding()).footerLayout.setClickable(true);
            }
        } else {
            ((DetailScreenBinding) this$0.getMBinding()).footerLayout.setClickable(true);
            Update data = (Update) ((Base) it.content).data;
            // With a null payload, handling ends after the footer change, with no popup or toast.
            if (data != null) {
                data.getLastVersion();
                LastVersion lastVersion = data.getLastVersion();
                int code = DeviceUtils.getVersionCode(this$0);
                int version = lastVersion.getVersion();
                ConfigStore configStore = ConfigStore.INSTANCE;
                MMKV kv = ConfigStore.store;
                boolean ignorePopup = false;
                // If there is no store, or no saved value, the ignored version is -1.
                int ignoredVer = kv != null ? kv.decodeInt("string_ignore_version", -1) : -1;
                // For example, with installed code 10 and latest 12, an ignored value of 12 hides
                // the separator while -1 leads to the popup; a latest of 10 is not newer and also
                // hides it.
                if (version > code && version != ignoredVer) {
                    ViewInsetsHelper.showView(((DetailScreenBinding) this$0.getMBinding()).separatorView);
                    // With manualCheck set, status_ignore_popup (true by default when the store
                    // exists) returns before the popup, but the separator stays shown; with no
                    // store the popup still appears.
                    if (this$0.manualCheck) {
                        MMKV kv2 = ConfigStore.store;
                        if (kv2 != null) {
                            ignorePopup = kv2.decodeBool("status_ignore_popup", true);
                        }
                        if (ignorePopup) {
                            return;
                        }
                    }
                    PopupInfo popupInfo = new PopupInfo();
                    Boolean bool = Boolean.FALSE;
                    // Back presses and touches outside the popup do not dismiss it.
                    popupInfo.isDismissOnBackPressed = bool;
                    popupInfo.isDismissOnTouchOutside = bool;
                    UpdateConfirmCallback confirmCallback = new UpdateConfirmCallback(this$0, lastVersion);
                    UpdatePopup infoPopup = new UpdatePopup(this$0, lastVersion, confirmCallback);
                    infoPopup.popupInfo = popupInfo;
                    infoPopup.show();
                    return;
                }
                ViewInsetsHelper.hideView(((DetailScreenBinding) this$0.getMBinding()).separatorView);
                // The up-to-date toast is shown only when manualCheck is false.
                if (!this$0.manualCheck) {
                    AppUtils.showInfoToast("已是最新版本");
                }
            }
        }
    }
}
