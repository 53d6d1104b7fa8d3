package app.ui.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocationPermissionTipAction extends Lambda implements Function0<Unit> {
    public static final LocationPermissionTipAction INSTANCE = new LocationPermissionTipAction();

    public LocationPermissionTipAction() {
        super(0);
    }

    // action of the location permission tips popup, handed to the permission library
    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        f.j.a.a.d_2 permissionManager = f.j.a.a.d_2.c();
        permissionManager.b(new f.j.a.a.c(permissionManager, null));
        return Unit.INSTANCE;
    }
}
