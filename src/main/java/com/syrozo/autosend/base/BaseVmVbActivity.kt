package com.syrozo.autosend.base

import android.app.ProgressDialog
import androidx.viewbinding.ViewBinding

/**
 * The screens' base: BaseFrameActivity with a plain progress dialog for the loading state.
 */
abstract class BaseVmVbActivity<VM : BaseViewModel, VB : ViewBinding> : BaseFrameActivity<VM, VB>() {

    private var loadingDialog: ProgressDialog? = null

    override fun showLoading(message: String, cancelable: Boolean) {
        val dialog = loadingDialog ?: ProgressDialog(this).also { loadingDialog = it }
        dialog.setMessage(message)
        dialog.setCancelable(cancelable)
        if (!isFinishing) dialog.show()
    }

    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }
}
