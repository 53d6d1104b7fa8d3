package app.ui.listeners;

import android.text.Editable;
import android.widget.CompoundButton;

import com.syrozo.autosend.base.BaseFrameActivity;
import com.syrozo.autosend.ui.LoginActivity;

import app.ui.binding2.EditDialogBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity loginActivity;

    public PasswordVisibilityListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BaseFrameActivity loginActivity = this.loginActivity;
        int defaultState = LoginActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        // 144: visible password text, 129: hidden password text
        ((EditDialogBinding) loginActivity.getMBinding()).nameEdit.setInputType(isChecked ? 144 : 129);
        Editable text = ((EditDialogBinding) loginActivity.getMBinding()).nameEdit.getText();
        if (text != null) {
            ((EditDialogBinding) loginActivity.getMBinding()).nameEdit.setSelection(text.length());
        }
    }
}
