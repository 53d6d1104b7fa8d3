package app.autosend.viewmodel;

import com.syrozo.autosend.base.BaseViewModel;
import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.LoginData;
import com.syrozo.autosend.bean.Status;

import app.coroutine.CoroutineLauncher;
import e.o.q;
import kotlin.Lazy;

/**
 * Holds the UserApi built by ApiServiceFactory and the login result posted by ResultSuccessB and
 * ErrorForwardB.
 */
public final class AutoSendViewModel extends BaseViewModel {
    public final Lazy apiService = CoroutineLauncher.lazy(ApiServiceFactory.INSTANCE);
    public final q<Status<Base<LoginData>>> loginStatus = new q<>();

    public q<Integer> intStatus = new q<>();
}
