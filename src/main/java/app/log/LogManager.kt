package app.log

import android.util.Log
import app.config.ConfigStore
import com.syrozo.autosend.bean.ActionLog
import com.syrozo.autosend.bean.LocalSession

/**
 * Writes the app's log entries as ActionLog rows (LitePal), grouped by session; the log screen
 * lists them and the upload jobs send them. Nothing is written while logging is switched off.
 */
class LogManager private constructor() {

    @JvmField
    var logEnabled: Boolean = ConfigStore.store?.decodeBool("status_log_enable", true) ?: true

    var session: String = LocalSession.newSessionId()
    var taskId: String? = null

    /** A task's entries form one session. */
    fun startSession(taskId: String?) {
        session = LocalSession.newSessionId()
        this.taskId = taskId
    }

    fun logStart(msg: String) = write(ActionLog.TYPE_SYSTEM, msg)

    fun logInfo(msg: String) = write(ActionLog.TYPE_NORMAL, msg)

    fun logEvent(msg: String) = write(ActionLog.TYPE_NORMAL, msg)

    fun logNetworkEvent(msg: String) = write(ActionLog.TYPE_NETWORK, msg)

    fun logDataEvent(msg: String) = write(ActionLog.TYPE_DATA, msg)

    fun log(msg: String) = write(ActionLog.TYPE_SEND_MOMENT, msg)

    fun logWarning(msg: String) = write(ActionLog.TYPE_EXCEPTION, msg)

    fun error(msg: String) = write(ActionLog.TYPE_EXCEPTION, msg)

    private fun write(type: Int, msg: String) {
        d(msg)
        if (!logEnabled) return
        try {
            ActionLog(session = session, type = type, task_id = taskId, msg = msg).save()
        } catch (e: Exception) {
            Log.e(TAG, "log not saved", e)
        }
    }

    companion object {
        private const val TAG = "LogManager"
        private val manager by lazy { LogManager() }

        @JvmStatic
        fun getInstance(): LogManager = manager

        @JvmStatic
        fun d(msg: String) {
            Log.d(TAG, msg)
        }

        @JvmStatic
        fun e(msg: String) {
            Log.e(TAG, msg)
        }
    }
}
