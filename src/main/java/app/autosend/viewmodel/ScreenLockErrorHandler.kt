/*
 * Turns a lock-screen failure into a message string that joins a fixed prefix with the exception's
 * text.
 */
package app.autosend.viewmodel

import app.net.AppException

internal object ScreenLockErrorHandler : (AppException) -> Unit {
    override fun invoke(p1: AppException) {
        val sb = StringBuilder()
        sb.append("修改设备锁屏状态失败:")
        sb.append(p1)
        val text = sb.toString()
    }
}
