package space.contract

import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.Space

/** Sends a task's status to the backend. */
interface StatusReportModel {
    /** A delete task's result with the number deleted. */
    suspend fun reportDeleteResult(taskId: String, deviceId: String, status: String, explain: String, deleteCount: String): Base<Space>

    /** A send task's status with its fail tag. */
    suspend fun reportTaskStatus(taskId: String, deviceId: String, status: String, explain: String, failTag: String): Base<Space>
}
