/*
 * Opens SettingsActivity through the activity's settingsLauncher and passes the WeChat and WeCom
 * nicknames as extras, so the settings screen starts with the current values. Launching through
 * the launcher instead of startActivity sends any result back to the callback registered with it.
 */
package app.main.handlers;

import android.content.Intent;
import android.view.View;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenSettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenSettingsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        int classInit = MainActivity.classInit;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent intent = new Intent(this$0, SettingsActivity.class);
        intent.putExtra("wx_nick_name", this$0.wechatNickname);
        intent.putExtra("work_nick_name", this$0.wecomNickname);
        this$0.settingsLauncher.launch(intent, null);
    }
}
