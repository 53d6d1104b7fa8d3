/*
 * Starts BrowserActivity on click and passes a fixed usage-guide address under the "url" extra.
 */
package app.main.handlers;

import android.content.Intent;
import android.view.View;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.ui.BrowserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenBrowserClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenBrowserClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        int classInit = MainActivity.classInit;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent intent = new Intent(this$0, BrowserActivity.class);
        // The address is a constant, so every click opens the same page.
        intent.putExtra("url", "https://docs.example/doc/usage-guide");
        this$0.startActivity(intent);
    }
}
