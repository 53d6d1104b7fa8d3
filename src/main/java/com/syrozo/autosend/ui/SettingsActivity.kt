/*
 * Builds the settings screen from intent extras and stored flags, and attaches click and switch
 * listeners to its rows. The nickname rows show the values passed in the intent;
 * showNickNameDialog opens a popup and writes a saved nickname back into the matching row. It also
 * sets changed, which finish turns into a result for the caller. The battery optimization row is
 * rebuilt on every resume from the system's current status.
 */
package com.syrozo.autosend.ui

import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import app.autosend.request.ViewInsetsHelper
import app.config.ConfigStore
import app.config.DeviceUtils
import app.config.CommonUtils
import app.ui.binding2.SettingsBinding
import app.ui.listeners.BatteryOptimizationClickListener
import app.ui.listeners.IgnorePopupSwitchListener
import app.ui.listeners.LogNavClickListener
import app.ui.listeners.LogoutClickListener
import app.ui.listeners.NetworkTestNavClickListener
import app.ui.listeners.PriorityUpgradeCheckListener
import app.ui.listeners.SettingsCloseClickListener
import app.ui.listeners.SettingsCloudClick
import app.ui.listeners.SettingsEnvSwitchClickListener
import app.ui.listeners.WechatNicknameClickListener
import app.ui.listeners.WecomNicknameClickListener
import app.util.AppUtils
import com.syrozo.autosend.base.BaseVmVbActivity
import com.syrozo.autosend.base.EmptyViewModel
import com.syrozo.autosend.pop.WxNamePopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

class SettingsActivity : BaseVmVbActivity<EmptyViewModel, SettingsBinding>() {

    @JvmField var counter = 0
    @JvmField var timestamp = 0L
    /**
     * Set only by a successful nickname save; finish reads it to decide whether to report a
     * result.
     */
    var changed = false

    override fun initView(savedInstanceState: Bundle?) {
        // 适配状态栏高度
        ViewInsetsHelper.applyPaddingInsets(mBinding.thirdText, CommonUtils.getStatusBarHeight())

        // 设置点击事件
        mBinding.imageView.setOnClickListener(SettingsCloseClickListener(this))
        mBinding.fourthLayout.setOnClickListener(NetworkTestNavClickListener(this))
        mBinding.secondLayout.setOnClickListener(SettingsCloudClick(this))

        //微信昵称 注入视图数据
         val wx_nick_name = intent.getStringExtra("wx_nick_name")
         // A missing or empty extra shows the placeholder "未设置", which showNickNameDialog turns
         // back into an empty input.
         mBinding.fifthText.text = if (wx_nick_name.isNullOrEmpty()) "未设置" else wx_nick_name
        //企业微信昵称 注入视图数据
        val work_nick_name = intent.getStringExtra("work_nick_name")
        mBinding.fourthText.text = if (work_nick_name.isNullOrEmpty()) "未设置" else work_nick_name

        //开启忽略通道弹窗
        mBinding.secondSwitch.isChecked = ConfigStore.store?.decodeBool("status_ignore_popup", true) ?: false
        // The checked state is set before the listener is attached, so loading the stored value
        // does not fire the listener. If the store is null, the switch starts off; if the key is
        // missing, it starts on.
        mBinding.secondSwitch.setOnCheckedChangeListener(IgnorePopupSwitchListener.INSTANCE)

        //开启数据优先发送
        mBinding.firstSwitch.isChecked = ConfigStore.store?.decodeBool("status_priority_upgrade_enable", false) ?: false
        // Same order as above; here both a missing key and a null store leave the switch off.
        mBinding.firstSwitch.setOnCheckedChangeListener(PriorityUpgradeCheckListener.INSTANCE)

        //日志  网络设置 刷新 登出
        mBinding.thirdLayout.setOnClickListener(LogNavClickListener(this))
        mBinding.sixthLayout.setOnClickListener(WechatNicknameClickListener(this))
        mBinding.fifthLayout.setOnClickListener(WecomNicknameClickListener(this))
        mBinding.secondText.setOnClickListener(LogoutClickListener(this))
        mBinding.divider.setOnClickListener(SettingsEnvSwitchClickListener(this))
    }

    override fun registerObserver(savedInstanceState: Bundle?) {

    }

    override fun onResume() {
        super.onResume()
        // isIgnoringBatteryOptimizations needs API 23, so older devices hide the row instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewInsetsHelper.showView(mBinding.firstLayout)
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            val hasIgnored = powerManager.isIgnoringBatteryOptimizations(packageName)
            mBinding.firstText.text = if (hasIgnored) "已开启" else "未开启"

            // 先移除旧的 Listener 再重新设置
            mBinding.firstLayout.setOnClickListener(null)
            // The listener gets the status read on this resume; re-running this on each resume
            // keeps it current after a change made outside the screen.
            mBinding.firstLayout.setOnClickListener(BatteryOptimizationClickListener(hasIgnored, this))

        } else {
            ViewInsetsHelper.hideView(mBinding.firstLayout)
        }
    }

    // 修改昵称备注弹窗
     fun showNickNameDialog(dataType: String) {
        // 1. 获取当前昵称
        val currentNick = when (dataType) {
            "1" -> mBinding.fifthText.text.toString()
            "2" -> mBinding.fourthText.text.toString()
            else -> ""
        }.takeIf { it != "未设置" } ?: "" // 如果是未设置则传空给输入框

        // 2. 确定 title
        val title = when (dataType) {
            "1" -> "修改微信昵称备注"
            "2" -> "修改企业微信昵称备注"
            else -> ""
        }

        // 弹窗配置
        val popupInfo = PopupInfo()
        // The popup can only close through its own controls, not by back press or an outside tap.
        popupInfo.isDismissOnBackPressed = false
        popupInfo.isDismissOnTouchOutside = false
        popupInfo.autoOpenSoftInput = false

        // 3. 设备 ID
        val terminalId = DeviceUtils.getDeviceId()
        // dataType "1" maps to the WeChat row (fifthText) and "2" to the WeCom row (fourthText).
        // Any other value gets an empty title and input, and a save goes to fourthText.
        val dialog: BasePopupView = WxNamePopup(this, title, terminalId, dataType, currentNick, { newNick ->
            // 1.修改界面显示
            val targetText = if (dataType == "1") mBinding.fifthText else mBinding.fourthText
            targetText.text = newNick
            changed = true
            // 2.弹出成功提示
            AppUtils.showInfoToast("昵称修改成功")
        })
        // popupInfo is assigned before show() is called.
        dialog.popupInfo = popupInfo
        // The popup is shown only after popupInfo is set, so the settings above apply when it
        // opens.
        dialog.show()
    }

    override fun finish() {
        if (changed) {
            // The result code is set only after a nickname change; otherwise the caller gets the
            // default result.
            setResult(1376)
        }
        super.finish()
    }

    companion object {
        const val defaultCode = 0
    }
}
