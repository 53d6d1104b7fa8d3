/*
 * Opens the system app-details settings screen for this app when a view is clicked. It builds an
 * APPLICATION_DETAILS_SETTINGS intent whose data URI is "package:" followed by the activity's own
 * package name.
 */
package app.main.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syrozo.autosend.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AppDetailsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AppDetailsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        int classInit = MainActivity.classInit;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        String packageName = this$0.getPackageName();
        // The settings screen finds the app from this URI; for a package com.example.app the data
        // becomes package:com.example.app.
        intent.setData(Uri.parse(Intrinsics.stringPlus("package:", packageName)));
        this$0.startActivity(intent);
    }
}
