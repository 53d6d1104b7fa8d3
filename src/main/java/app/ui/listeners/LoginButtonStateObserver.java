/*
 * Recomputes the login button on each change, ignoring the emitted value. It reads the hasAccount
 * and hasPassword flags kept by the two text watchers. When both are set, titleText is clickable
 * with the enabled background. Otherwise it is unclickable with the disabled one.
 */
package app.ui.listeners;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.ui.LoginActivity;
import com.syrozo.autosend.R;

public final class LoginButtonStateObserver implements Observer {
    public final LoginActivity activity;

    public LoginButtonStateObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        LoginActivity activity = this.activity;
        TextView loginButton;
        int background;
        // The login button is enabled only when both fields have text
        if (activity.hasAccount && activity.hasPassword) {
            activity.getMBinding().titleText.setClickable(true);
            loginButton = activity.getMBinding().titleText;
            background = R.drawable.shape_login_enabled;
        } else {
            activity.getMBinding().titleText.setClickable(false);
            loginButton = activity.getMBinding().titleText;
            background = R.drawable.shape_login_disabled;
        }
        // One background call covers both branches.
        loginButton.setBackgroundResource(background);
    }
}
