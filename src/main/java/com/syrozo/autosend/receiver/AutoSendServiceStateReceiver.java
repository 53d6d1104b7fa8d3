/*
 * Relays two broadcast actions to the in-process LocalBroadcastManager as AutoSendService actions,
 * one to stop and one to capture the screen. Each is forwarded only when AppUtils reports the
 * service enabled. A null intent, an unknown action or a disabled service sends nothing.
 */
package com.syrozo.autosend.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 *  AutoSendService状态监听广播
 */
public final class AutoSendServiceStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NonNull Context context, @Nullable Intent intent) {
        final LocalBroadcastManager instance;
        Intent broadcast;
        if (intent != null) {
            // areEqual tolerates a null action, which simply matches neither branch and ends in
            // the return below.
            if (Intrinsics.areEqual("com.syrozo.autosend.receiver.AutoSendServiceStateReceiver.ACTION_STOP_AUTO_SEND", intent.getAction())) {
                if (!AppUtils.isAutoSendServiceEnabled(context)) {
                    return;
                }
                instance = LocalBroadcastManager.getInstance(context);
                broadcast = new Intent("com.syrozo.autosend.AutoSendService.ACTION_STOP_SELF");
            } else {
                // The action check and the enabled check share one condition, so either failing
                // returns before anything is built.
                if (!Intrinsics.areEqual("com.syrozo.autosend.receiver.AutoSendServiceStateReceiver.ACTION_CAPTURE_SCREEN", intent.getAction()) || !AppUtils.isAutoSendServiceEnabled(context)) {
                    return;
                }
                instance = LocalBroadcastManager.getInstance(context);
                broadcast = new Intent("com.syrozo.autosend.AutoSendService.ACTION_CAPTURE_SCREEN");
            }
            // Reached only through the two branches above, so both instance and broadcast are set
            // here.
            instance.sendBroadcast(broadcast);
        }
    }
}
