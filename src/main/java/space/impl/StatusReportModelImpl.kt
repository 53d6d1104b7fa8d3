package space.impl

import app.net.NetworkClient
import app.network.api.DeviceApi
import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.Space
import space.contract.StatusReportModel

/** Reports through DeviceApi: update_delete_moment_result and update_task_status. */
class StatusReportModelImpl : StatusReportModel {
    private val api by lazy { NetworkClient.getInstance().retrofit.create(DeviceApi::class.java) }

    override suspend fun reportDeleteResult(taskId: String, deviceId: String, status: String, explain: String, deleteCount: String): Base<Space> =
        api.updateDeleteMomentResult(taskId, deviceId, status, explain, deleteCount)

    override suspend fun reportTaskStatus(taskId: String, deviceId: String, status: String, explain: String, failTag: String): Base<Space> =
        api.updateTaskStatus(taskId, deviceId, status, explain, failTag)
}
