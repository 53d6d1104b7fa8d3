/*
 * Sends one task-status update through the main view model's API, passing device number, name,
 * status and setting, with an empty string as the last argument.
 */
package app.autosend.viewmodel

import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.Space

/**
 * 更新设备状态的协程辅助类
 */
class UpdateDeviceStatusCoroutine(
    private val viewModel: MainViewModel,
    private val deviceNo: String,
    private val deviceName: String,
    private val deviceStatus: String,
    private val deviceSetting: String
) {
    suspend fun execute(): Base<Space> {
        return viewModel.mainApi.updateTaskStatus(deviceNo, deviceName, deviceStatus, deviceSetting, "")
    }
}
