package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.LoginData;
import com.syrozo.autosend.bean.Status;
import com.syrozo.autosend.ui.LoginActivity;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import app.config.ConfigStore;
import app.net.NetworkClient;
import app.util.AppUtils;

/**
 * Stores the app key after a successful login and opens the main screen.
 */
public final class LoginResultObserver implements Observer {
    public final LoginActivity activity;

    public LoginResultObserver(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Only status 0 is handled; any other status is ignored here. The appkey is stored, the login
     * flag is set, and the key is put on NetworkClient before MainActivity starts.
     */
    @Override
    public final void onChanged(Object obj) {
        Activity activity = this.activity;
        Status status = (Status) obj;
        if (status.status == 0) {
            // A refused login (wrong account or password) comes back with its own code and text.
            if (!((Base) status.content).isSuccess()) {
                AppUtils.showToast(((Base) status.content).msg);
                return;
            }
            MobclickAgent.onProfileSignIn(((LoginData) ((Base) status.content).data).getAppkey());
            AppUtils.showToast(((Base) status.content).msg);
            String appkey = ((LoginData) ((Base) status.content).data).getAppkey();
            MMKV mmkv = ConfigStore.store;
            // If ConfigStore.store is null, the key and login flag are not persisted. The client
            // still gets the key for this session.
            if (mmkv != null) {
                mmkv.encode("APPKEY", appkey);
            }
            MMKV loginMmkv = ConfigStore.store;
            if (loginMmkv != null) {
                loginMmkv.encode("LOGIN_STATUS", true);
            }
            NetworkClient client = NetworkClient.getInstance();
            String clientAppkey = ((LoginData) ((Base) status.content).data).getAppkey();
            client.config.appKey = clientAppkey;
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing removes the login screen, so back does not return to it.
            activity.finish();
        }
    }
}
