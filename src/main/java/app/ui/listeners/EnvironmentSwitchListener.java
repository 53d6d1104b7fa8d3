/*
 * Handles a choice in the login screen's environment dialog. The chosen index is mapped to a
 * preset pair of API and WebSocket base URLs, and that pair is saved under "data_envi" in the MMKV
 * store. The pair is then set on the shared network client's base URL interceptor, shown in a
 * toast and sent as a local broadcast, after which the dialog is dismissed.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrozo.autosend.bean.Environment;
import com.syrozo.autosend.ui.LoginActivity;
import com.tencent.mmkv.MMKV;

import java.util.Objects;

import app.config.ConfigStore;
import app.net.BaseUrlInterceptor;
import app.net.NetworkClient;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EnvironmentSwitchListener implements DialogInterface.OnClickListener {
    public final LoginActivity loginActivity;

    public EnvironmentSwitchListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        String apiUrl;
        String socketUrl;
        LoginActivity loginActivity = this.loginActivity;
        int defaultState = LoginActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        // Indices 0, 1 and 2 select the first, second and third preset. Any other index gives
        // empty strings for both URLs, and those empty values are still saved, applied and
        // broadcast.
        if (which == 0) {
            apiUrl = "http://api.server-one.example";
            socketUrl = "ws://socket.server-one.example";
        } else if (which != 1) {
            if (which != 2) {
                apiUrl = "";
                socketUrl = apiUrl;
            } else {
                apiUrl = "http://api.server-three.example";
                socketUrl = "ws://socket.server-three.example";
            }
        } else {
            apiUrl = "http://api.server-two.example";
            socketUrl = "ws://socket.server-two.example";
        }
        Environment environment = new Environment(apiUrl, socketUrl);
        ConfigStore configStore = ConfigStore.INSTANCE;
        Intrinsics.checkNotNullParameter(environment, "environment");
        MMKV mmkv = ConfigStore.store;
        // When the store is absent, the choice is not saved, but the interceptor and the broadcast
        // below still receive it.
        if (mmkv != null) {
            mmkv.encode("data_envi", environment);
        }
        BaseUrlInterceptor baseUrlInterceptor = NetworkClient.getInstance().baseUrlInterceptor;
        Objects.requireNonNull(baseUrlInterceptor);
        Intrinsics.checkNotNullParameter(environment, "envi");
        baseUrlInterceptor.environment = environment;
        // The toast says it has switched to the environment and lists the API URL and the socket
        // URL on separate lines.
        AppUtils.showInfoToast("已切换到环境：\n" + apiUrl + '\n' + socketUrl);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(loginActivity);
        Intent intent = new Intent("com.syrozo.autosend.MainActivity.ACTION_NEW_ENVI");
        intent.putExtra("data_envi", environment);
        // Receivers registered with LocalBroadcastManager for this action get the Environment in
        // the "data_envi" extra. The broadcast stays inside the app's own process.
        instance.sendBroadcast(intent);
        dialogInterface.dismiss();
    }
}
