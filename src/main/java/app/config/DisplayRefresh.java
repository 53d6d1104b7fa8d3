/*
 * Asks the activity's window to prefer one display mode taken from the default display's supported
 * modes, but only if that mode runs at 90 Hz or more.
 */
package app.config;

import android.app.Activity;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.util.Arrays;

public class DisplayRefresh {
    public static void setHighRefreshRate(Activity activity) {
        // Below Android O nothing changes, and each null check below likewise just returns.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager windowManager = window.getWindowManager();
        if (windowManager == null) {
            return;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return;
        }
        Display.Mode[] supportedModes = display.getSupportedModes();
        if (supportedModes != null && supportedModes.length > 0) {
            // The sort reorders the array in place, and the last element after sorting with
            // RefreshRateComparator is the candidate mode.
            Arrays.sort(supportedModes, RefreshRateComparator.INSTANCE);
            Display.Mode mode = supportedModes[supportedModes.length - 1];
            // A 60 Hz candidate, for example, leaves the window's preferred mode as it was.
            if (mode.getRefreshRate() >= 90) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.preferredDisplayModeId = mode.getModeId();
                // Changing the attributes object alone has no effect until it is written back
                // here.
                window.setAttributes(attributes);
            }
        }

    }
}
