package com.syrozo.autosend

import android.os.Bundle
import app.autosend.viewmodel.MainViewModel
import app.ui.binding2.DetailScreenBinding
import com.syrozo.autosend.base.BaseVmVbActivity

/**
 * The screen the app lives on after login.
 */
class MainActivity : BaseVmVbActivity<MainViewModel, DetailScreenBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun registerObserver(savedInstanceState: Bundle?) {
    }
}
