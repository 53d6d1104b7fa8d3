/*
 * Tracks whether the password field has text. Each edit sets LoginActivity.hasPassword and
 * republishes 0 on inputState, so observers re-read both input flags.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.syrozo.autosend.ui.LoginActivity;

public final class LoginPasswordWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness counts here, so whitespace-only text still counts as a password.
        activity.hasPassword = s.length() > 0;
        activity.getMViewModel().inputState.setValue(0);
    }
}
