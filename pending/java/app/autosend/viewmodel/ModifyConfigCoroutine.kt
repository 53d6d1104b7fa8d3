package app.autosend.viewmodel

import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.ConfigContent

/**
 * 修改配置内容的协程辅助类
 */
class ModifyConfigCoroutine(
    private val viewModel: CloudSettingsViewModel,
    private val deviceNo: String,
    private val groupName: String
) {
    /**
     * Returns the raw result; errors propagate and no LiveData is updated.
     */
    suspend fun execute(): Base<ConfigContent> {
        return viewModel.cloudApi.modifyConfigContent(deviceNo, groupName)
    }
}
