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
    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    /**
     * Only hasPassword changes here. The 0 handed to inputState carries no state, because
     * LoginButtonStateObserver ignores its argument and reads both flags.
     */
    @Override
    public void onTextChanged(CharSequence s, int i, int i2, int i3) {
        activity.hasPassword = s.length() > 0;
        activity.getMViewModel().inputState.setValue(0);
    }
}
