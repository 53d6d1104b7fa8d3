/*
 * A LitePal-persisted log record whose defaults capture context when the object is built. That
 * context is the device model, OS release and API level, this app's version, the versions of the
 * two messaging packages, and the device id. The session column is indexed, and type holds one of
 * the companion codes.
 */
package com.syrozo.autosend.bean

import android.os.Build
import app.config.CommonUtils
import app.config.DeviceUtils
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

data class ActionLog(
    @Column(index = true)
    var session: String,
    val time: Long = System.currentTimeMillis(),
    var type: Int = TYPE_SYSTEM,
    var model: String = DeviceUtils.getPhoneModel(),
    var sys_name: String = Build.VERSION.RELEASE,
    var api_level: String = Build.VERSION.SDK_INT.toString(),
    var app_code: String = CommonUtils.getAppVersionCode().toString(),
    var app_name: String = CommonUtils.getAppVersionName(),
    var wx_code: String = DeviceUtils.getAppVersionCode("com.tencent.mm")
        .toString(),
    var wx_name: String = DeviceUtils.getVersionName("com.tencent.mm"),
    var wx_work_code: String = DeviceUtils.getAppVersionCode("com.tencent.wework")
        .toString(),
    var wx_work_name: String = DeviceUtils.getVersionName("com.tencent.wework"),
    var deviceid: String = DeviceUtils.getDeviceId(),

    var cname: String? = null,
    var task_id: String? = null,
    var source: String? = null,
    var msg: String? = null

) : LitePalSupport() {

    /**
     * These integers are what gets stored, so changing a value changes the meaning of existing
     * rows.
     */
    companion object {
        const val TYPE_SYSTEM = 0
        const val TYPE_NORMAL = 1
        const val TYPE_NETWORK = 2
        const val TYPE_PAGE = 3
        const val TYPE_DATA = 4
        const val TYPE_SEND_MOMENT = 5
        const val TYPE_EXCEPTION = 6
        const val TYPE_CAPTURE_SCREEN = 7
    }
}
