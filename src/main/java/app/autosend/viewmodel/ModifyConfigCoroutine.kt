/*
 * Wraps a suspend lambda that asks the view model's config API to modify config content for one
 * device number and group name.
 */
package app.autosend.viewmodel

import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.Space
import kotlin.coroutines.Continuation

/**
 * 修改配置内容的协程辅助类
 */
class ModifyConfigCoroutine(
    private val viewModel: CloudSettingsViewModel,
    private val deviceNo: String,
    private val groupName: String,
    completion: Continuation<*>?,
) : suspend () -> Base<Space> {
    override suspend fun invoke(): Base<Space> {
        return viewModel.cloudApi.modifyConfigContent(deviceNo, groupName)
    }
}
