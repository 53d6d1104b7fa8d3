/*
 * Singleton callback with no arguments that opens the app's settings page through
 * PermissionManager, so the user can grant a permission by hand. LocationPermissionCallback passes
 * INSTANCE to the location tips popup.
 */
package app.ui.listeners;

import app.permission.core.request.PermissionManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocationPermissionTipAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * The action holds no state, so one shared instance serves every popup.
     */
    public static final LocationPermissionTipAction INSTANCE = new LocationPermissionTipAction();

    public LocationPermissionTipAction() {
        super(0);
    }

    // action of the location permission tips popup, handed to the permission library
    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        PermissionManager permissionManager = PermissionManager.getInstance();
        permissionManager.goApplicationSettings();
        return Unit.INSTANCE;
    }
}
