package app.permission.core.request.model;

/**
 * The permissions one request asks for.
 */
public final class PermissionList {
    public final String[] permissions;

    public PermissionList(String[] permissions) {
        this.permissions = permissions;
    }
}
