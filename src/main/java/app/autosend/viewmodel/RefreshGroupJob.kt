/*
 * A suspend function object that, when invoked, fetches config groups through the cloud API of the
 * given settings view model.
 */
package app.autosend.viewmodel

import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.GroupContainer
import kotlin.coroutines.Continuation

internal class RefreshGroupJob(private val viewModel: CloudSettingsViewModel, completion: Continuation<*>?) : suspend () -> Base<GroupContainer> {
    override suspend operator fun invoke() =
        viewModel.cloudApi.getConfigGroups()
}
