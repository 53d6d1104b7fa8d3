/*
 * Shows a network diagnostics screen: it labels the current connection type, looks up the external
 * IP in the background, and runs a ten-step reachability test for a given domain. Background work
 * runs on one IO coroutine scope that is cancelled in onDestroy, and every view update switches
 * back to the main thread first. pingDomain locks the status view and shows the progress views,
 * writes each result through appendLog into a shared buffer, and restores the views when the loop
 * ends.
 */
package com.syrozo.autosend.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.autosend.request.ViewInsetsHelper
import app.config.IpFetcher
import app.config.IpServerUrls
import app.log.LogManager
import app.config.CommonUtils
import app.ui.binding2.LoadingItemBinding
import app.ui.listeners.NetworkTestClickListener
import app.ui.listeners.NetworkTestCloseListener
import app.util.AppUtils
import com.syrozo.autosend.R
import com.syrozo.autosend.base.BaseVmVbActivity
import com.syrozo.autosend.base.EmptyViewModel
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Executors

class NetworkTestActivity : BaseVmVbActivity<EmptyViewModel, LoadingItemBinding>() {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, such as the IP
     * lookup and a ping run; the IO dispatcher allows the blocking network calls below.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Holds the whole test log; it is cleared at the start of each pingDomain run and shown in
     * full on every append.
     */
    val logBuilder = StringBuilder()

    override fun initView(savedInstanceState: Bundle?) {
        // 适配状态栏高度
        ViewInsetsHelper.applyPaddingInsets(mBinding.footerText, CommonUtils.getStatusBarHeight())

        mBinding.iconImage.setOnClickListener(NetworkTestCloseListener(this))
        mBinding.statusText.setOnClickListener(NetworkTestClickListener(this))

        // Maps the ordinal of the library's network type enum: ordinals 0 to 5 and 7 get their own
        // labels, and 6 or any other value falls to the unknown label.
        val value = NetworkUtils.getNetworkType().ordinal
        val label = when (value) {
            0 -> "以太网"
            1 -> "WiFi"
            2 -> "5G"
            3 -> "4G"
            4 -> "3G"
            5 -> "2G"
            7 -> "无网络连接"
            else -> "未知"
        }
        mBinding.codeText.text = "当前网络类型：$label"

        // 获取当前外网 IP
        scope.launch {
            // invokeAny returns the first IpFetcher result that completes without throwing and
            // cancels the rest. If every URL fails, an empty reply shows the failure text.
            val executor = Executors.newCachedThreadPool()
            val json = try {
                executor.invokeAny(IpServerUrls.ipUrls.map { IpFetcher(it) })
            } catch (e: Exception) {
                JSONObject()
            } finally {
                // Shutting down in finally releases the pool's threads whether the lookup succeeds
                // or throws.
                executor.shutdown()
            }
            LogManager.d("IP:$json")
            withContext(Dispatchers.Main) {
                // The empty JSONObject from the failure path has no "code", so optInt returns 0
                // and the failure text is shown.
                val ipText = if (json.optInt("code") == 200) {
                    "当前网络 IP 地址：" + json.optString("data")
                } else {
                    "当前网络 IP 地址：获取失败。"
                }
                mBinding.nameText.text = ipText
            }
        }
    }

    //ping测试
    fun pingDomain(uri: String?) {
        // A null domain only shows a toast; none of the views change and no test starts.
        if (uri == null) {
            AppUtils.showToast(this, "数据有误")
            return
        }
        LogManager.d("PING 测试域名：$uri")
        // Disabling statusText stops it from taking clicks until the loop ends and re-enables it.
        mBinding.statusText.isEnabled = false;
        mBinding.statusText.text = "进行中.."
        mBinding.statusText.setBackgroundResource(R.drawable.shape_stroke01_1c82e9_4)
        mBinding.statusText.setTextColor(Color.parseColor("#ffffff"))
        ViewInsetsHelper.showView(mBinding.loadingView);
        ViewInsetsHelper.showView(mBinding.detailText)
        // Clears the previous run's log so the output shows only this run.
        logBuilder.setLength(0)

        scope.launch {
            // 循环 10 次测试
            repeat(10) { i ->
                val isSuccess = if (i < 5) {
                    // 前五次使用 Ping 检测
                    NetworkUtils.isAvailableByPing(uri)
                } else {
                    // 后五次通过 DNS 解析检测，域名为空时使用默认域名
                    val hostToTest = if (TextUtils.isEmpty(uri)) "www.baidu.com" else uri
                    try {
                        // Iterations 5 to 9 check DNS resolution; an UnknownHostException counts
                        // as a failed attempt instead of ending the loop.
                        val result = InetAddress.getByName(hostToTest)
                        result != null
                    } catch (e: UnknownHostException) {
                        e.printStackTrace()
                        false
                    }
                }
                // 更新 UI
                withContext(Dispatchers.Main) {
                    // Uses i + 1 so the log numbers attempts 1 to 10; attempts 1 to 5 are pings
                    // and 6 to 10 are lookups.
                    appendLog("第 ${i + 1} 次测试，结果：${if (isSuccess) "正常" else "异常"}\n")
                }
                // With ten iterations, the pauses alone add about 20 seconds before "测试结束。" is
                // logged.
                delay(2000) // 每次间隔 2 秒
            }
            // 测试结束
            withContext(Dispatchers.Main) {
                appendLog("测试结束。")
                ViewInsetsHelper.hideView(mBinding.loadingView);
                val detail: View? = mBinding.detailText
                // Hides the detail view only if it is not already INVISIBLE; the log stays in
                // timeText.
                if (detail != null && detail.visibility != View.INVISIBLE) {
                    detail.visibility = View.INVISIBLE
                }
                // Puts the button back to its idle text and style so another run can start.
                mBinding.statusText.isEnabled = true
                mBinding.statusText.text = "开始测试"
                mBinding.statusText.setBackgroundResource(R.drawable.shape_scard_1c82e9_4)
                mBinding.statusText.setTextColor(Color.parseColor("#ffffff"))
            }
        }
    }

    // 追加日志并显示
    private fun appendLog(message: String) {
        logBuilder.append(message)
        // Replaces the whole text with the buffer on each call, so timeText always shows every
        // line logged so far.
        mBinding.timeText.text = logBuilder.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a running test loop at its next delay or main-thread switch,
        // so it makes no more view updates after the screen is gone.
        scope.cancel()
    }

    override fun registerObserver(savedInstanceState: Bundle?) {

    }

    companion object {
        const val defaultCode = 0
    }
}
