package app.accessibility;

import android.view.accessibility.AccessibilityEvent;

/**
 * Define callback interface to pass event to logic
 */
public interface AccessibilityListener {

    /**
     * Separate hook from onAccessibilityEvent; callers choose which of the two methods to invoke
     * for each event.
     */
    void onAccessibilityEvent(AccessibilityEvent event);

    void onAccessibilityEventChanged(AccessibilityEvent event);

}
