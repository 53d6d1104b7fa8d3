package app.permission.core.request;

/**
 * Outcome of PermissionManager.request, on the main thread.
 */
public interface PermissionCallback {
    /** Every permission asked for is granted. */
    void onAllPermissionOk(String[] allPermissions);

    /** The user refused these. */
    void onPermissionDenied(String[] refusedPermissions);
}
