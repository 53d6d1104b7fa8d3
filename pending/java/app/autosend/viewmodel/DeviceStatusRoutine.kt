package app.autosend.viewmodel

import com.syrozo.autosend.bean.Base

internal class DeviceStatusRoutine(
    private val viewModel: MainViewModel,
    private val deviceId: String,
    private val status: String,
) {
    /**
     * Reports this device's online status; the response payload is untyped.
     */
    suspend operator fun invoke(): Base<Any> {
        return viewModel.mainApi.updateOnlineStatus(deviceId, status)
    }
}
