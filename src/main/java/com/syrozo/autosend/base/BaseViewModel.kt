package com.syrozo.autosend.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.AppException
import app.net.ErrorMapper
import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.ResultWithMsg
import kotlinx.coroutines.launch

/**
 * Base of the screens' view models: uiChange carries the loading, toast and error events that
 * BaseFrameActivity shows.
 */
open class BaseViewModel : ViewModel() {

    val uiChange: UIChange by lazy { UIChange() }

    inner class UIChange {
        val showLoadingDialog = MutableLiveData<String>()
        val dismissDialog = MutableLiveData<Any?>()
        val toastText = MutableLiveData<String?>()
        val onError = MutableLiveData<AppException?>()
        val successMsg = MutableLiveData<String?>()
        val warningMsg = MutableLiveData<String?>()
        val errorMsg = MutableLiveData<String?>()
    }

    /**
     * Posts the request's success and message (empty on success); a failed call is posted as
     * unsuccessful with its error text. The loading dialog is closed either way.
     */
    fun executeResponse(block: suspend () -> Base<*>, liveData: MutableLiveData<ResultWithMsg<*>?>) =
        execute(block) { ok, msg -> liveData.value = ResultWithMsg(ok, msg, null) }

    /**
     * As executeResponse; extra (the changed item's id) is handed back in the result.
     */
    fun executeResponseWithMsg(
        block: suspend () -> Base<*>, liveData: MutableLiveData<ResultWithMsg<Int>?>, extra: Int? = null
    ) = execute(block) { ok, msg -> liveData.value = ResultWithMsg(ok, msg, extra) }

    private fun execute(block: suspend () -> Base<*>, post: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            runCatching { block() }.fold(
                { post(it.isSuccess, if (it.isSuccess) "" else it.msg) },
                { post(false, ErrorMapper.toApiException(it).errorMsg) }
            )
            uiChange.dismissDialog.value = null
        }
    }
}
