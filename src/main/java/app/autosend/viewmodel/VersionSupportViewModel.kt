/*
 * Loads pages of supported history versions and posts each outcome to pageState as a refresh or
 * load-more Status. Every path, whether data, empty data, missing payload or thrown error, sets
 * page and pageState together.
 */
package app.autosend.viewmodel

import app.util.AppUtils.launchWithLoading
import androidx.lifecycle.MutableLiveData
import app.network.api.WechatHistoryApi
import com.syrozo.autosend.base.BaseViewModel
import com.syrozo.autosend.bean.Status
import com.syrozo.autosend.bean.VersionSupportDataBean
import com.syrozo.autosend.bean.WechatHistoryVersion

internal class VersionSupportViewModel : BaseViewModel() {
    private val apiService: WechatHistoryApi by lazy(HistoryApiFactory)
    @JvmField
    val pageState: MutableLiveData<Status<ArrayList<VersionSupportDataBean>>>
    @JvmField
    var page = 1

    /**
     * Mode 3 selects refresh handling and any other value selects load-more; each request asks for
     * 20 items of the given type.
     */
    fun loadVersionInfo(mode: Int, type: Int, page: Int) {
        launchWithLoading(this, { apiService.getWechatHistoryVersion(type, page, 20) }, { result ->
            (result.data as WechatHistoryVersion).wechat_history_version?.let {
                pageState.setValue(
                    if (it.data != null && !it.data.isEmpty()) {
                        if (3 == mode) {
                            this.page = 2
                            Status.refreshSuccess(it.data)
                        } else {
                            // For example, loading page 4 successfully sets page to 5, while an
                            // empty or failed page 4 leaves it at 4.
                            this.page = page + 1
                            Status.moreSuccess(it.data)
                        }
                    } else {
                        if (3 == mode) {
                            this.page = 1
                            Status.refreshError(null, result.msg)
                        } else {
                            this.page = page
                            Status.moreError(null, result.msg)
                        }
                    }
                )
            } ?: pageState.setValue(
                if (3 == mode) {
                    this.page = 1
                    Status.refreshError(null, result.msg)
                } else {
                    this.page = page
                    Status.moreError(null, result.msg)
                }
            )
        }, {
            // Thrown errors follow the same page rules and report the exception message instead of
            // the server message.
            pageState.setValue(
                if (3 == mode) {
                    this.page = 1
                    Status.refreshError(null, it.message)
                } else {
                    this.page = page
                    Status.moreError(null, it.message)
                }
            )
        }, false)
    }

    init {
        pageState = MutableLiveData()
    }
}
