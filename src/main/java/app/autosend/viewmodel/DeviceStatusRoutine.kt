/*
 * Wraps one online-status report as a suspendable call: invoking it sends the stored device id and
 * status through the view model's DeviceApi.
 */
package app.autosend.viewmodel

import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.Space

internal class DeviceStatusRoutine(
    private val viewModel: MainViewModel,
    private val deviceId: String,
    private val status: String,
) {
    /**
     * Reports this device's online status (is_online).
     */
    suspend operator fun invoke(): Base<Space> {
        return viewModel.mainApi.updateOnlineStatus(deviceId, status)
    }
}
