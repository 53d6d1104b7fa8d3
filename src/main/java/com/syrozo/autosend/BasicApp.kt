package com.syrozo.autosend

import android.app.Application
import android.content.Context
import app.config.ForegroundTracker
import app.main.handlers.AppExecutors
import app.permission.core.request.PermissionManager
import com.blankj.utilcode.util.Utils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import org.litepal.LitePal

/**
 * The application: sets up storage (MMKV, LitePal), the util library, crash reports and the
 * foreground tracker before any screen starts.
 */
class BasicApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        MMKV.initialize(this)
        LitePal.initialize(this)
        Utils.init(this)
        CrashReport.initCrashReport(this)
        registerActivityLifecycleCallbacks(ForegroundTracker.INSTANCE)
        registerActivityLifecycleCallbacks(PermissionManager.getInstance())
    }

    companion object {
        lateinit var appContext: Context

        @JvmField
        val executors = AppExecutors()
    }
}
