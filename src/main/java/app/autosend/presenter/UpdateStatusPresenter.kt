package app.autosend.presenter

import space.contract.SpaceModel
import space.contract.SpacePresenter
import space.contract.SpaceView
import space.impl.SpaceModelImpl
import app.log.LogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateStatusPresenter(_view: SpaceView) : SpacePresenter() {

    /**
     * Sets the inherited view and model that both methods below read.
     */
    init {
        view = _view
        model = SpaceModelImpl()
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
                // A null model, or one that is not a SpaceModel, throws here inside runCatching,
                // so it reaches onFailure like a failed fetch.
                val spaceModel = model as SpaceModel?
                spaceModel!!.fetchSpacesByCategory(
                    taskId,
                    deviceId,
                    status,
                    statusExplain,
                    deleteCount
                )
            }.onSuccess { space ->
                withContext(Dispatchers.Main) {  // 指定主线程
                    view?.showMoreSpaces(space)
                }
            }.onFailure { exception ->
                withContext(Dispatchers.Main) {
                    // A null view skips this callback, but the failure is still logged below.
                    view?.showSpacesError(exception)
                }
                // Runs only after the Main-thread callback returns, back in scope's own context.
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
                // Same as above: a null or wrong-typed model ends in onFailure.
                val spaceModel = model as SpaceModel?
                spaceModel!!.fetchSpaces(taskId, deviceId, status, statusExplain, failTag)
            }.onSuccess { space ->
                withContext(Dispatchers.Main) {
                    view?.showSpaces(space)
                }
            }.onFailure { exception ->
                withContext(Dispatchers.Main) {
                    view?.showMoreSpacesError(exception)
                }
                LogManager.getInstance().logEvent(
                    "发圈状态上传出错：${exception.message}"
                )
            }
        }
    }

}
