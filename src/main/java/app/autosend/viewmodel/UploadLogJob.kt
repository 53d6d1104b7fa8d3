/*
 * Uploads locally stored action logs in batches by session until the table is empty, then sets the
 * view model's upload state to true.
 */
package app.autosend.viewmodel

import app.log.LogManager
import com.syrozo.autosend.bean.ActionLog
import kotlinx.coroutines.delay
import org.litepal.LitePal

internal class UploadLogJob(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        // Marks uploading as in progress; it becomes true only once no logs remain.
        viewModel.uploadState.setValue(false)
        // Upload the stored logs one session at a time, pausing between batches
        while (true) {
            if (LitePal.count(ActionLog::class.java) > 0) {
                val log = LitePal.findFirst(ActionLog::class.java)
                // Selects every row that shares the first row's session, so a whole session goes
                // up in one call.
                val list = LitePal.where("session = ?", log.session).find(ActionLog::class.java)
                if (!(list == null || list.isEmpty())) {
                    val result = viewModel.mainApi.recordDebugLog(list)
                    if (result.isSuccess()) {
                        LogManager.d("session:" + log.session + ", list: " + list.size)
                        // Rows are deleted only after a successful upload; on failure they stay,
                        // so the same session is sent again on the next pass.
                        list.forEach { deleteSingle -> deleteSingle.delete() }
                    } else {
                        LogManager.getInstance().log("上传日志错误(0) ：" + result.msg)
                        LogManager.d("上传日志错误 ：" + result.msg)
                    }
                }
                delay(5000L)
            } else {
                viewModel.uploadState.setValue(true)
                break
            }
        }
    }
}
