/*
 * Asks Android for whichever runtime permissions of a PermissionList are not yet granted and
 * reports the outcome through a PermissionCallback. A single shared instance learns the screen in
 * front from lifecycle callbacks: onActivityResumed stores it, onActivityDestroyed clears it, and
 * both request and goApplicationSettings act on that stored activity. A request registers a
 * one-off launcher on the activity's result registry and launches it with the missing permissions.
 * The launcher unregisters itself when the result arrives.
 */
package app.permission.core.request;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.permission.core.request.model.PermissionList;

/**
 * Runtime permissions for the screen in front: asks for the missing ones through the activity's
 * result registry and reports the outcome. Registered as the app's activity callbacks to know that
 * screen.
 */
public final class PermissionManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Eager singleton. The lifecycle callbacks and the request calls must reach this same object
     * for topActivity to be set.
     */
    private static final PermissionManager INSTANCE = new PermissionManager();

    /**
     * The last resumed activity. A paused one stays here until another activity resumes or this
     * one is destroyed.
     */
    private Activity topActivity;
    /**
     * Suffix for registry keys, so two pending requests never share a key. Example: the first
     * request uses "permission_request_0" and the next "permission_request_1".
     */
    private int requestCount;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void request(PermissionList list, PermissionCallback callback) {
        Activity activity = topActivity;
        // Only ungranted permissions are asked for. If every one is already granted, the callback
        // fires at once without any system dialog.
        List<String> missing = new ArrayList<>();
        for (String permission : list.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onAllPermissionOk(list.permissions);
            return;
        }
        // One-element holder, so the result lambda can reach the launcher that register returns,
        // which does not exist yet when the lambda is built.
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        // Registering on the registry directly, unlike registerForActivityResult, is allowed after
        // the activity has started, but the entry stays until unregister is called. The screen in
        // front must be a ComponentActivity for this cast to succeed.
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(
                "permission_request_" + requestCount++,
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    // Unregisters first, so the key's entry is released whatever the outcome.
                    launcher.get(0).unregister();
                    List<String> refused = new ArrayList<>();
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        // A null or false value counts as refused. Example: asking for camera and
                        // microphone with camera already granted launches only microphone; if the
                        // user refuses, onPermissionDenied gets just microphone.
                        if (!Boolean.TRUE.equals(entry.getValue())) {
                            refused.add(entry.getKey());
                        }
                    }
                    if (refused.isEmpty()) {
                        // Success reports the full requested list, including permissions that were
                        // granted before this request.
                        callback.onAllPermissionOk(list.permissions);
                    } else {
                        callback.onPermissionDenied(refused.toArray(new String[0]));
                    }
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }

    /** Opens the system page of this app, where its permissions are switched. */
    public void goApplicationSettings() {
        Activity activity = topActivity;
        // The package-scheme URI names this app, so the details page that opens is its own.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only if the destroyed activity is still the stored one, so a newer screen that
        // resumed earlier is kept.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
