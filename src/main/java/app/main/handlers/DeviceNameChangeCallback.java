/*
 * Kotlin one-argument callback that receives a new device name, shows it in the activity's
 * quantityText view and then shows an info toast, returning Unit as Kotlin function types require.
 */
package app.main.handlers;

import com.syrozo.autosend.MainActivity;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceNameChangeCallback extends Lambda implements Function1 {
    public final MainActivity activity;

    public DeviceNameChangeCallback(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke(Object obj) {
        String newName = (String) obj;
        // A null name throws here, before any view or toast changes.
        Intrinsics.checkNotNullParameter(newName, "it");
        MainActivity.bindingOf(this.activity).quantityText.setText(newName);
        AppUtils.showInfoToast("设备名称修改成功");
        return Unit.INSTANCE;
    }
}
