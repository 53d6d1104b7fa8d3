/*
 * Compares display modes only by refresh rate, through one shared instance that holds no state.
 */
package app.config;

import android.view.Display;

import java.util.Comparator;

/**
 * Orders display modes by refresh rate, lowest first.
 */
public final class RefreshRateComparator implements Comparator<Display.Mode> {
    public static final RefreshRateComparator INSTANCE = new RefreshRateComparator();

    @Override
    public int compare(Display.Mode a, Display.Mode b) {
        // Float.compare gives a negative result for 60 against 120.
        return Float.compare(a.getRefreshRate(), b.getRefreshRate());
    }
}
