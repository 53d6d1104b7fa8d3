package app.autosend.viewmodel;

import app.net.NetworkClient;
import app.network.api.UserApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a UserApi from the shared retrofit instance. The singleton is handed to
 * LazyKt.lazy in AutoSendViewModel.
 */
public final class ApiServiceFactory extends Lambda<UserApi> implements Function0<UserApi> {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    public ApiServiceFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public UserApi invoke() {
        return NetworkClient.getInstance().retrofit.create(UserApi.class);
    }
}
