/*
 * Holds the state for the cloud-settings screen. Each request method makes one call on the config
 * API through the shared loading helper, with the loading indicator on, and then publishes the
 * result to its own LiveData. A success wraps the response in Status.success. A failure goes to
 * the base class's uiChange.onError and also, through ActionChecker, to that same LiveData, so the
 * screen observing it sees the error too.
 */
package app.autosend.viewmodel

import androidx.lifecycle.MutableLiveData
import app.util.ActionChecker
import app.net.NetworkClient
import app.network.api.ConfigApi
import app.util.AppUtils
import com.syrozo.autosend.base.BaseViewModel
import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.ConfigContent
import com.syrozo.autosend.bean.DeviceConfig
import com.syrozo.autosend.bean.GroupContainer
import com.syrozo.autosend.bean.Space
import com.syrozo.autosend.bean.Status

class CloudSettingsViewModel : BaseViewModel() {

    /**
     * Built on first access, so the Retrofit service is not created until a request or
     * ModifyConfigCoroutine reads it.
     */
    val cloudApi by lazy {
        NetworkClient.getInstance().retrofit.create(ConfigApi::class.java)
    }

    val deviceConfigLiveData = MutableLiveData<Status<Base<DeviceConfig>>>()
    @JvmField
    val spaceLiveData = MutableLiveData<Status<Base<Space>>>()
    val configContentLiveData = MutableLiveData<Status<Base<ConfigContent>>>()
    val groupLiveData = MutableLiveData<Status<Base<GroupContainer>>>()
    @JvmField
    val groupContainerLiveData = MutableLiveData<Status<Base<GroupContainer>>>()

    fun fetchDeviceConfig(devId: String) {
        AppUtils.launchWithLoading(
            viewModel = this,
            block = { cloudApi.getDeviceConfig(devId) },
            onSuccess = { base ->
                deviceConfigLiveData.value = Status.success(base)
            },
            onError = { e ->
                uiChange.onError.value = e
                ActionChecker.postError(e, deviceConfigLiveData)
            },
            showLoading = true
        )
    }


    fun fetchConfigGroup() {
        AppUtils.launchWithLoading(
            viewModel = this,
            block = { cloudApi.getConfigGroups() },
            onSuccess = { base ->
                groupLiveData.value = Status.success(base)
            },
            onError = { e ->
                uiChange.onError.value = e
                ActionChecker.postError(e, groupLiveData)
            },
            showLoading = true
        )
    }

    /**
     * configValue may be null and is passed to the API unchanged.
     */
    fun switchConfig(no: String, configMode: String, configValue: String?) {
        AppUtils.launchWithLoading(
            viewModel = this,
            block = { cloudApi.switchConfig(no, configMode, configValue) },
            onSuccess = { base ->
                configContentLiveData.value = Status.success(base)
            },
            onError = { e ->
                uiChange.onError.value = e
                ActionChecker.postError(e, configContentLiveData)
            },
            showLoading = true
        )
    }
}
