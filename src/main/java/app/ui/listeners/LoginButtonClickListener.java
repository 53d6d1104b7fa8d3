/*
 * Starts a login attempt when the login button is clicked, by calling attemptLogin on the activity
 * given at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.ui.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginButtonClickListener implements View.OnClickListener {
    public final LoginActivity loginActivity;

    public LoginButtonClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginActivity loginActivity = this.loginActivity;
        int defaultState = LoginActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        // The clicked view is not used. Everything else about the login happens inside
        // attemptLogin.
        loginActivity.attemptLogin();
    }
}
