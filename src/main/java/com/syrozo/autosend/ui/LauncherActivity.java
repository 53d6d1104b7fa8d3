package com.syrozo.autosend.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.LauncherNavigateRunnable;

/**
 * The app's entry: shows the splash for a moment, then LauncherNavigateRunnable opens the main
 * screen or the login screen.
 */
public final class LauncherActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.postDelayed(new LauncherNavigateRunnable(this), 1000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
