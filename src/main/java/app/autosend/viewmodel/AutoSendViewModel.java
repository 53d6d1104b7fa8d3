package app.autosend.viewmodel;

import com.syrozo.autosend.base.BaseViewModel;
import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.LoginData;
import com.syrozo.autosend.bean.Status;

import androidx.lifecycle.MutableLiveData;
import app.network.api.UserApi;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds the UserApi built by ApiServiceFactory and the login result posted by LoginSuccess and
 * LoginErrorForward.
 */
public final class AutoSendViewModel extends BaseViewModel {
    public final Lazy<UserApi> apiService = LazyKt.lazy(ApiServiceFactory.INSTANCE);
    public final MutableLiveData<Status<Base<LoginData>>> loginStatus = new MutableLiveData<>();

    public MutableLiveData<Integer> inputState = new MutableLiveData<>();
}
