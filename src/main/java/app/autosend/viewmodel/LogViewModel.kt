/*
 * Loads the most recent ActionLog records from the local LitePal database and publishes them
 * through errorRecords. It also offers a lazily created DeviceApi proxy through logApi.
 */
package app.autosend.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.NetworkClient
import app.network.api.DeviceApi
import com.syrozo.autosend.base.BaseViewModel
import com.syrozo.autosend.bean.ActionLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.litepal.LitePal

//错误日志
class LogViewModel : BaseViewModel() {

    //错误记录
    val errorRecords = MutableLiveData<List<ActionLog>?>()

    //加载状态
    val loadingState = MutableLiveData<Boolean>()

    //获取错误记录
    fun loadErrorRecords() {

        viewModelScope.launch {
            val result = runCatching {
                //异步执行数据库job任务
                withContext(Dispatchers.IO) {
                    // Sorting by time in descending order with a limit of 30 returns the newest
                    // thirty rows, or fewer if the table holds fewer.
                    LitePal.order("time desc")
                        .limit(30)
                        .find(ActionLog::class.java)
                }
            }
            if (result.isSuccess) {
                withContext(Dispatchers.Main) {
                    errorRecords.value = result.getOrThrow()
                }
            }
            // On failure, errorRecords keeps its previous value and the exception is only logged
            // under the LogViewModel tag.
            result.exceptionOrNull()?.let {
                Log.e("LogViewModel", "", it)
            }
        }
    }

    //接口代理
    val logApi = lazy {
        NetworkClient.getInstance().retrofit
            .create(DeviceApi::class.java)
    }
}
