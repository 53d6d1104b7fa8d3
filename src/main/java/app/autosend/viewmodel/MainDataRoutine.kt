/*
 * Packages a main-data request: invoking it asks the view model's DeviceApi for the device's data,
 * passing the stored wechat and wework version strings.
 */
package app.autosend.viewmodel

import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.MainData

internal class MainDataRoutine(
    private val viewModel: MainViewModel,
    private val deviceId: String,
    private val wechatVersion: String,
    private val weworkVersion: String,
) {
    suspend operator fun invoke(): Base<MainData> {
        return viewModel.mainApi.getMainData(deviceId, wechatVersion, weworkVersion)
    }
}
