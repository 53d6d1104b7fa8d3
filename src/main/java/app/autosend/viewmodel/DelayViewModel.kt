/*
 * Builds the step-delay rows shown in two sections, 微信 and 企业微信, and sends the user's changes to
 * those delays to the server. getDelayData reads two bundled JSON asset lists of DelayContent.
 * When a CloudDelay is given, it overlays the times from that object's step_interval JSON. It then
 * appends each section's DelayTitle and rows into delayContents and reports success through
 * loadingState. uploadDelayData and modifyDelayData call the lazily created DeviceApi through
 * BaseViewModel helpers, and their outcomes land in result and resultWithCount.
 */
package app.autosend.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.log.LogManager
import app.net.NetworkClient
import app.network.api.DeviceApi
import app.util.AppUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.syrozo.autosend.BasicApp
import com.syrozo.autosend.base.BaseViewModel
import com.syrozo.autosend.bean.CloudDelay
import com.syrozo.autosend.bean.DelayContent
import com.syrozo.autosend.bean.DelayList
import com.syrozo.autosend.bean.DelayTitle
import com.syrozo.autosend.bean.ResultWithMsg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DelayViewModel : BaseViewModel() {

    //加载状态
    val loadingState = MutableLiveData<Boolean>()

    //接口代理
    internal val apiLazy = lazy {
        // The Retrofit proxy is created only on the first access to apiLazy.value, so the network
        // client is untouched until an upload is requested.
        NetworkClient.getInstance().retrofit
            .create(DeviceApi::class.java)
    }

    //标题与步骤时间数据
    val delayContents = ArrayList<Any>()


    /**
     * This only appends to delayContents and never clears it; each section added is a DelayTitle
     * followed by that section's DelayContent rows.
     */
    fun getDelayData(delayData: CloudDelay?) {
        //开始加载
        uiChange.showLoadingDialog.value = "加载中..."
        // The coroutine runs on viewModelScope's main dispatcher; reading and parsing move to
        // Dispatchers.IO, and the dialog and loadingState updates stay on the main side.
        viewModelScope.launch {

            // runCatching holds any exception not handled by the local JsonSyntaxException
            // catches; in that case the dialog is still dismissed but loadingState is not set.
            val result = runCatching {
                withContext(Dispatchers.IO) {

                    val delayTime = AppUtils.readAssetText(BasicApp.appContext, "mm_delay_time.json")
                    var delayList: List<DelayContent>? = null
                    // If readAssetText returns null, delayList stays null, so the 微信 section is
                    // skipped in the fallback branch and the merge below returns null.
                    if (delayTime != null) {
                        try {
                            val type = object : TypeToken<List<DelayContent>>() {}.type
                            delayList = Gson().fromJson(delayTime, type)
                        } catch (e: JsonSyntaxException) {
                            // A malformed asset is logged and leaves its list null rather than
                            // failing the whole load.
                            e.printStackTrace()
                            LogManager.getInstance()
                                .logWarning("“$delayTime” -> 解析失败：" + e.message)
                        }
                    }

                    // The same parsing as above, applied to the second asset, which feeds the 企业微信
                    // section.
                    val wDelayTime = AppUtils.readAssetText(BasicApp.appContext, "wmm_delay_time.json")
                    var wDelayList: List<DelayContent>? = null
                    if (wDelayTime != null) {
                        try {
                            val type = object : TypeToken<List<DelayContent>>() {}.type
                            wDelayList = Gson().fromJson(wDelayTime, type)
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                            LogManager.getInstance()
                                .logWarning("“$wDelayTime” -> 解析失败：" + e.message)
                        }
                    }

                    //动态数据不为空
                    if (delayData != null) {
                        // stepTimes is null when step_interval is null or is not valid DelayList
                        // JSON; then neither section is added, and the static assets are not used
                        // instead.
                        val stepTimes: DelayList?
                        val times = delayData.step_interval
                        if (times != null) {
                            stepTimes = try {
                                val type = object : TypeToken<DelayList>() {}.type
                                Gson().fromJson(times, type)
                            } catch (e: JsonSyntaxException) {
                                e.printStackTrace()
                                LogManager.getInstance()
                                    .logWarning("“$times” -> 解析失败：" + e.message)
                                null
                            }
                        } else {
                            stepTimes = null
                        }

                        //进行数据组合
                        if (stepTimes != null) {
                            //微信数据
                            if (stepTimes.wechat != null) {
                                // If either list is null, mergeDelays is null, and the title below
                                // is still added with no rows after it.
                                val mergeDelays = mergeStepTimes(this@DelayViewModel, stepTimes.wechat, delayList)

                                delayContents.add(DelayTitle("微信", "#03d962"))
                                mergeDelays?.let {
                                    for (data in it)
                                        delayContents.add(data)
                                }
                            }

                            //企业微信数据
                            if (stepTimes.wework != null) {
                                val mergeDelays = mergeStepTimes(this@DelayViewModel, stepTimes.wework, wDelayList)

                                delayContents.add(DelayTitle("企业微信", "#025cf2"))
                                mergeDelays?.let {
                                    for (data in it)
                                        delayContents.add(data)
                                }
                            }
                        }
                        //动态数据为空
                    } else {
                        //微信数据
                        if (delayList != null) {
                            // Without cloud data, the asset rows are shown unchanged, and each
                            // section appears only if its asset parsed.
                            delayContents.add(DelayTitle("微信", "#03d962"))
                            for (data in delayList)
                                delayContents.add(data)
                        }

                        //企业微信数据
                        if (wDelayList != null) {
                            delayContents.add(DelayTitle("企业微信", "#025cf2"))
                            for (data in wDelayList)
                                delayContents.add(data)
                        }
                    }
                }
            }
            //关闭对话框
            uiChange.dismissDialog.setValue(null)
            // loadingState becomes true only when nothing escaped runCatching; failures are not
            // reported through it.
            if (result.isSuccess)
                withContext(Dispatchers.Main) {
                    loadingState.value = true
                }
        }
    }

    companion object {
        /**
         * 合并步骤时间信息数据
         *
         * @param dynamicList 动态步骤时间信息列表
         * @param staticList  静态步骤时间信息列表
         *
         * @return 合并后的列表数据
         */
        private fun mergeStepTimes(
            viewModel: DelayViewModel,
            dynamicList: List<DelayContent>?,
            staticList: List<DelayContent>?
        ): ArrayList<DelayContent>? {
            if (dynamicList == null || staticList == null) return null

            val array = ArrayList<DelayContent>()
            // The output keeps the static list's order and length, and dynamic steps missing from
            // the static list are dropped. For example, static [A:1, B:2] with dynamic [B:5, C:9]
            // gives [A:1, B:5].
            for (data in staticList) {
                for (data2 in dynamicList)
                    if (data.step == data2.step)
                        // The static object is changed in place, so delayList or wDelayList also
                        // carries the cloud time; when several dynamic entries share a step, the
                        // last one wins.
                        data.time = data2.time

                array.add(data)
            }
            return array
        }
    }

    private val result = MutableLiveData<ResultWithMsg<*>?>()

    //进行上传步骤时间数据
    fun uploadDelayData(data: String, extra: String) {
        // The request is passed as a lambda so that it runs inside executeResponse, which receives
        // result as its target.
        executeResponse({ apiLazy.value.storeUserConfig(data, extra) }, result)
    }

    //数据请求的回调
    fun getResult(): MutableLiveData<ResultWithMsg<*>?> {
        // This returns the MutableLiveData itself, so callers can both observe it and write to it.
        return result
    }

    //单个步骤时间数据
    private val resultWithCount = MutableLiveData<ResultWithMsg<Int>?>()

    //上传单个步骤时间数据
    fun modifyDelayData(id: Int, step: String, time: String) {
        // Unlike uploadDelayData, this also passes id to executeResponseWithMsg and targets
        // resultWithCount.
        executeResponseWithMsg({ apiLazy.value.storeUserConfigById(id, step, time) }, resultWithCount, id)
    }

    //单个数据请求的回调
    fun getResultWithCount(): MutableLiveData<ResultWithMsg<Int>?> {
        return resultWithCount
    }
}
