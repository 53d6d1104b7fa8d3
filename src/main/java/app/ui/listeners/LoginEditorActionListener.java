/*
 * Lets the keyboard's go action start a login through LoginActivity.attemptLogin.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.syrozo.autosend.ui.LoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        LoginActivity activity = this.activity;
        // 2 is the IME "go" action
        if (actionId == 2) {
            activity.attemptLogin();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs, even after attemptLogin.
        return false;
    }
}
