/*
 * Sets up the phone-and-password login screen. `initView` attaches click, checkbox, text-change
 * and editor-action listeners, each given this activity. `attemptLogin` validates the trimmed
 * inputs in order: phone present, phone exactly 11 characters, then password present. It shows a
 * toast for the first failure, or starts the login routine with device id and model through
 * `AppUtils.launchWithLoading`. `registerObserver` watches the view model's input state and login
 * status. The public fields hold screen state for those listener objects to read and change.
 */
package com.syrozo.autosend.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.syrozo.autosend.base.BaseVmVbActivity;

import app.ui.binding2.EditDialogBinding;
import app.config.DeviceUtils;
import app.ui.listeners.EnvSwitchClickListener;
import app.ui.listeners.LoginAccountWatcher;
import app.ui.listeners.LoginButtonClickListener;
import app.ui.listeners.LoginButtonStateObserver;
import app.ui.listeners.LoginEditorActionListener;
import app.ui.listeners.LoginPasswordWatcher;
import app.ui.listeners.LoginResultObserver;
import app.ui.listeners.PasswordVisibilityListener;
import app.autosend.viewmodel.AutoSendViewModel;
import app.autosend.viewmodel.LoginErrorForward;
import app.autosend.viewmodel.LoginCommitRoutine;
import app.autosend.viewmodel.LoginSuccess;

import app.util.AppUtils;

import kotlin.text.StringsKt;

public final class LoginActivity extends BaseVmVbActivity<AutoSendViewModel, EditDialogBinding> {
    public long lastClickTime;
    public boolean agreed;
    public boolean codeSent;
    public int countdown;
    public int clickCount;
    public boolean hasAccount;
    public boolean hasPassword;
    public static final int DEFAULT_STATE = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        getMBinding().closeIcon.setOnClickListener(new EnvSwitchClickListener(this));

        getMBinding().agreeCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        getMBinding().titleText.setOnClickListener(new LoginButtonClickListener(this));

        getMBinding().phoneEdit.addTextChangedListener(new LoginAccountWatcher(this));
        getMBinding().nameEdit.addTextChangedListener(new LoginPasswordWatcher(this));

        getMBinding().nameEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
    }

    public final void attemptLogin() {
        // Trims before checking, so surrounding spaces neither count toward the 11-character rule
        // nor reach the server.
        String account = StringsKt.trim(String.valueOf(getMBinding().phoneEdit.getText())).toString();
        String errMsg = null;

        // Only one message is chosen: each branch is checked only if the one before it passed.
        if (TextUtils.isEmpty(account)) {
            errMsg = "请先填写手机号";
        } else if (account.length() != 11) {
            errMsg = "手机号码格式不正确";
        } else {
            String pass = StringsKt.trim(String.valueOf(getMBinding().nameEdit.getText())).toString();
            if (TextUtils.isEmpty(pass)) {
                errMsg = "请先填写密码";
            } else {
                AutoSendViewModel vm = getMViewModel();
                String deviceId = DeviceUtils.getDeviceId();
                String phoneModel = DeviceUtils.getPhoneModel();
                // the last argument is the default-argument mask
                AppUtils.launchWithLoading(vm, new LoginCommitRoutine(vm, account, pass, deviceId, phoneModel, null),
                        new LoginSuccess(vm), new LoginErrorForward(vm), true);
                // Returns early so the toast below runs only on a validation failure; there
                // `errMsg` is always set.
                return;
            }
        }
        AppUtils.showToast(errMsg);
    }

    @Override
    public void registerObserver(Bundle savedInstanceState) {
        // Input state and login result arrive as separate LiveData streams, each with its own
        // observer.
        getMViewModel().inputState.observe(LoginActivity.this,
                new LoginButtonStateObserver(this)
        );
        getMViewModel().loginStatus.observe(LoginActivity.this,
                new LoginResultObserver(this)
        );
    }
}
