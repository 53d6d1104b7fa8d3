/*
 * Switches the login screen's nameEdit field between visible and masked password input as its
 * check box changes. Afterwards, the cursor is moved to the end of the current text.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.InputType;
import android.widget.CompoundButton;

import com.syrozo.autosend.ui.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity loginActivity;

    public PasswordVisibilityListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LoginActivity loginActivity = this.loginActivity;
        int defaultState = LoginActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        // 144: visible password text, 129: hidden password text
        loginActivity.getMBinding().nameEdit.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Changing the input type can move the cursor, so it is put back at the end of the text
        // and typing continues from there.
        Editable text = loginActivity.getMBinding().nameEdit.getText();
        // When getText() returns null, the cursor is left where it is.
        if (text != null) {
            loginActivity.getMBinding().nameEdit.setSelection(text.length());
        }
    }
}
