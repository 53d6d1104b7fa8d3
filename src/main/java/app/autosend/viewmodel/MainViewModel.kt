/*
 * Runs the main screen's network calls and publishes their outcomes through LiveData. Each public
 * method builds a suspend fetch against a lazily created DeviceApi or ConfigApi, pairs it with
 * success and error handlers, and hands all three to AppUtils.launchWithLoading. In checkVersion
 * and getAppCloudConfig, success wraps the response in Status.success and failure goes through
 * ActionChecker.postError to the same LiveData, so observers get both outcomes on one stream.
 */
package app.autosend.viewmodel

import androidx.lifecycle.MutableLiveData
import app.config.ConfigStore
import app.net.AppException
import app.network.api.DeviceApi
import app.util.ActionChecker
import app.util.AppUtils
import com.syrozo.autosend.base.BaseViewModel
import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.DeviceConfig
import com.syrozo.autosend.bean.MainData
import com.syrozo.autosend.bean.Space
import com.syrozo.autosend.bean.Status
import com.syrozo.autosend.bean.Update

class MainViewModel : BaseViewModel() {
    /**
     * Neither API is built until first use. lazy with no mode argument synchronizes that first
     * access, so concurrent callers share one instance.
     */
    private val mainApiLazy = lazy(MainApiProvider)
    private val configApiLazy = lazy(ConfigApiProvider)

    val mainDataLiveData = MutableLiveData<Status<Base<MainData>>>()
    val spaceLiveData = MutableLiveData<Status<Base<Space>>>()
    val updateLiveData = MutableLiveData<Status<Base<Update>>>()
    val deviceStatusLiveData = MutableLiveData<Boolean>()
    val deviceConfigLiveData = MutableLiveData<Status<Base<DeviceConfig>>>()
    val uploadState = MutableLiveData<Boolean>()

    /**
     * Internal so the routine classes in this package reach the same DeviceApi instance.
     */
    internal val mainApi: DeviceApi
        get() = mainApiLazy.value

    /**
     * Sends the lock-screen flag without publishing a result to any LiveData. Success is ignored,
     * and the error handler only formats a message.
     */
    fun modifyDeviceScreenOnly(deviceId: String, isLockScreen: String) {
        val fetch: suspend () -> Base<Space> = {
            mainApi.setLockScreen(deviceId, isLockScreen)
        }
        val success: (Base<*>) -> Unit = DeviceScreenSuccessHandler
        val error: (AppException) -> Unit = ScreenLockErrorHandler
        AppUtils.launchWithLoading(
            this,
            { fetch() },
            { success.invoke(it) },
            { error.invoke(it) },
            false
        )
    }

    /** Tells the backend whether the device is online ("1"/"0"); deviceStatusLiveData says whether it took it. */
    fun modifyDeviceStatus(deviceId: String, status: String) {
        // The routine is created inside the suspend lambda, so the request runs only when
        // launchWithLoading invokes it.
        AppUtils.launchWithLoading(this, { DeviceStatusRoutine(this, deviceId, status)() }, DeviceStatusSuccess(this), StatusUpdateFailure(this), false)
    }

    fun checkVersion() {
        // The flag is "1" only when ConfigStore.store exists and status_priority_upgrade_enable is
        // true. A null store gives "0", and so does a missing key, because decodeBool defaults to
        // false.
        val fetch: suspend () -> Base<Update> = {
            val store = ConfigStore.store
            val flag = if (store != null && store.decodeBool("status_priority_upgrade_enable", false)) {
                "1"
            } else {
                "0"
            }
            mainApi.getLastVersion(flag)
        }
        val success: (Base<Update>) -> Unit = object : (Base<Update>) -> Unit {
            override fun invoke(p1: Base<Update>) {
                // Uses setValue rather than postValue, so this callback must arrive on the main
                // thread, as LiveData requires.
                updateLiveData.setValue(Status.success(p1))
            }
        }
        val error: (AppException) -> Unit = object : (AppException) -> Unit {
            override fun invoke(p1: AppException) {
                val appException = p1
                // The failure goes both to the shared uiChange error channel and to
                // updateLiveData, so observers of either one see it.
                uiChange.onError.postValue(appException)
                ActionChecker.postError(appException, updateLiveData)
            }
        }
        AppUtils.launchWithLoading(
            this,
            { fetch() },
            { success.invoke(it) },
            { error.invoke(it) },
            false
        )
    }

    fun getAppCloudConfig(devId: String) {
        val fetch: suspend () -> Base<DeviceConfig> = {
            configApiLazy.value.getDeviceConfig(devId)
        }
        val success: (Base<DeviceConfig>) -> Unit = object : (Base<DeviceConfig>) -> Unit {
            override fun invoke(p1: Base<DeviceConfig>) {
                deviceConfigLiveData.setValue(Status.success(p1))
            }
        }
        val error: (AppException) -> Unit = object : (AppException) -> Unit {
            override fun invoke(p1: AppException) {
                val appException = p1
                // Unlike checkVersion, a config failure is published only on deviceConfigLiveData,
                // not on uiChange.onError.
                ActionChecker.postError(appException, deviceConfigLiveData)
            }
        }
        AppUtils.launchWithLoading(
            this,
            { fetch() },
            { success.invoke(it) },
            { error.invoke(it) },
            false
        )
    }
}
