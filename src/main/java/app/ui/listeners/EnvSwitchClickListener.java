/*
 * Hidden environment switch on the login screen. It counts rapid taps on a view and, on the tenth
 * tap, shows a non-cancelable single-choice dialog of three environments. The entry matching the
 * stored base URL is preselected. The tap count and last tap time are kept on LoginActivity
 * between clicks. EnvironmentSwitchListener handles the chosen item.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.syrozo.autosend.bean.Environment;
import com.syrozo.autosend.R;
import com.syrozo.autosend.ui.LoginActivity;
import app.config.ConfigStore;
import kotlin.text.StringsKt;

public final class EnvSwitchClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public EnvSwitchClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = activity.lastClickTime;
        int clickCount;
        // Clicks more than two seconds apart restart the count
        if (lastClickTime == 0L || currentTimeMillis - lastClickTime <= 2000L) {
            clickCount = activity.clickCount;
        } else {
            activity.lastClickTime = 0L;
            activity.clickCount = 0;
            clickCount = 0;
        }
        // The counter keeps rising past ten, so each burst opens the dialog once. Taps 11, 12 and
        // so on do nothing until a gap of more than two seconds resets the count.
        int count = activity.clickCount = clickCount + 1;
        // Each tap is measured from the previous tap, not the first, so ten taps spaced 1.9 s
        // apart still open the dialog.
        activity.lastClickTime = currentTimeMillis;
        // The tenth click opens the environment picker
        if (count == 10) {
            Environment environment = ConfigStore.getEnvironment();
            String baseUrl = environment.getBase_url();
            // The stored environment is checked: item 1 for server-two, item 2 for server-three,
            // otherwise item 0.
            int checkedItem = 2;
            // server-two is checked first, so a URL containing both names selects item 1.
            if (StringsKt.contains(baseUrl, "server-two", false)) {
                checkedItem = 1;
            } else if (!StringsKt.contains(environment.getBase_url(), "server-three", false)) {
                checkedItem = 0;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("\u8bf7\u9009\u62e9\u7f51\u7edc\u73af\u5883");
            builder.setIcon(R.drawable.ic_env);
            // The back key cannot dismiss the dialog. The close button, whose listener is null,
            // only dismisses it.
            builder.setCancelable(false);
            builder.setNegativeButton("\u5173\u95ed", null);
            String[] items = {"\u6b63\u5f0f\u73af\u5883", "\u7070\u5ea6\u73af\u5883", "\u6d4b\u8bd5\u73af\u5883"};
            EnvironmentSwitchListener listener = new EnvironmentSwitchListener(activity);
            builder.setSingleChoiceItems(items, checkedItem, listener);
            builder.create().show();
        }
    }
}
