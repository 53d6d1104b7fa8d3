/*
 * Sends task and delete status reports through a StatusReportModel on the coroutine scope from
 * BasePresenter, then passes the result or error to the view on the main thread. Both methods take
 * the same path: they launch, call the model inside runCatching, notify the view, and on failure
 * also log the exception message.
 */
package app.autosend.presenter

import space.contract.StatusReportModel
import space.contract.BasePresenter
import space.contract.StatusReportView
import space.impl.StatusReportModelImpl
import app.log.LogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateStatusPresenter(_view: StatusReportView) : BasePresenter() {

    init {
        // view and model are BasePresenter fields, set once here before any report method can run.
        view = _view
        model = StatusReportModelImpl()
    }

    fun onUpdateDeleteStatus(
        taskId: String,
        deviceId: String,
        status: String,
        statusExplain: String,
        deleteCount: String
    ) {
        scope.launch {
            runCatching {
                // A null model, or one that is not a StatusReportModel, throws here inside runCatching,
                // so it reaches onFailure like a failed fetch.
                val reportModel = model as StatusReportModel?
                reportModel!!.reportDeleteResult(
                    taskId,
                    deviceId,
                    status,
                    statusExplain,
                    deleteCount
                )
            }.onSuccess { space ->
                withContext(Dispatchers.Main) {  // 指定主线程
                    // The safe call means a view cleared before the reply arrives just drops the
                    // result.
                    view?.onDeleteResultReported(space)
                }
            }.onFailure { exception ->
                withContext(Dispatchers.Main) {
                    view?.onDeleteResultError(exception)
                }
                // The log line is written only after the main-thread error callback has returned.
                LogManager.getInstance().logEvent(
                    "删除朋友圈状态上传出错：${exception.message}"
                )
            }
        }
    }


    fun onUpdateStatus(
        taskId: String,
        deviceId: String,
        status: String,
        statusExplain: String,
        failTag: String
    ) {
        scope.launch {
            runCatching {
                // The same cast and !! as in onUpdateDeleteStatus, so a missing model ends in
                // onTaskStatusError instead of a crash.
                val reportModel = model as StatusReportModel?
                reportModel!!.reportTaskStatus(taskId, deviceId, status, statusExplain, failTag)
            }.onSuccess { space ->
                withContext(Dispatchers.Main) {
                    view?.onTaskStatusReported(space)
                }
            }.onFailure { exception ->
                withContext(Dispatchers.Main) {
                    view?.onTaskStatusError(exception)
                }
                LogManager.getInstance().logEvent(
                    "发圈状态上传出错：${exception.message}"
                )
            }
        }
    }

}
