/*
 * Base activity that inflates a view binding, gets a ViewModel for this activity and routes the
 * ViewModel's uiChange events to loading, toast and error handlers. onCreate runs a fixed order:
 * window setup, binding and content view, ViewModel, default observers, then the subclass hooks
 * initView, registerObserver, initViewEvent and initData. Subclasses supply the loading dialog and
 * may override the error handling.
 */
package com.syrozo.autosend.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.config.CommonUtils
import app.net.AppException
import app.config.DisplayRefresh
import app.util.AppUtils

abstract class BaseFrameActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM
    lateinit var mBinding: VB

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {

    }

    abstract fun registerObserver(savedInstanceState: Bundle?)

    open fun initViewEvent() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayRefresh.setHighRefreshRate(this)
        super.onCreate(savedInstanceState)
        CommonUtils.setupWindow(this)
        CommonUtils.setLightStatusBar(this, true)
        val  layoutInflater: LayoutInflater = layoutInflater
        mBinding = CommonUtils.inflateBinding(this, layoutInflater)
        setContentView(mBinding.root)
        // mViewModel must be assigned before registerDefUIChange, which reads mViewModel.uiChange;
        // reading an unassigned lateinit property throws.
        mViewModel = createViewModel()
        registerDefUIChange()
        // Views are set up before observers are registered, and initData runs last, so anything
        // loaded there reaches observers that already exist.
        initView(savedInstanceState)
        registerObserver(savedInstanceState)
        initViewEvent()
        initData()
    }

    abstract fun showLoading(message: String = "数据加载中...", cancelable: Boolean = true)

    abstract fun dismissLoading()

    /**
     * Falls back to a fixed message when e or its errorMsg is null.
     */
    open fun onError(e: AppException?) {
        AppUtils.showErrorToast(e?.errorMsg ?: "请求失败")
    }

    /**
     * 创建ViewModel
     */
    private fun createViewModel(): VM {
        // The cast to Class<VM> is unchecked. ViewModelProvider(this) scopes the instance to this
        // activity, so the same ViewModel is returned after a configuration change.
        val tClass = AppUtils.getVmClazz(this)
        val cls = tClass as Class<VM>
        return ViewModelProvider(this).get(cls)
    }

    /**
     * 注册UI 事件
     */
    private fun registerDefUIChange() {

        // Observers are tied to this activity's lifecycle. showLoading gets only the message, so
        // cancelable keeps its default of true.
        mViewModel.uiChange.showLoadingDialog.observe(this) {
            showLoading(it)
        }
        mViewModel.uiChange.dismissDialog.observe(this) {
            dismissLoading()
        }
        mViewModel.uiChange.toastText.observe(this) {
            // Null messages are ignored rather than shown as empty toasts.
            if (it != null) {
                AppUtils.showToast(this, it)
            }
        }
        mViewModel.uiChange.onError.observe(this) {
            onError(it)
        }
        mViewModel.uiChange.successMsg.observe(this) {
        }
        mViewModel.uiChange.warningMsg.observe(this) {
            if (it != null) {
                AppUtils.showWarningToast(it)
            }
        }

        mViewModel.uiChange.errorMsg.observe(this) {
            if (it != null) {
                AppUtils.showErrorToast(it)
            }
        }
    }

}
