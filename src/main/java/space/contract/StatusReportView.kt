package space.contract

import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.Space

/** Receives the results of the status reports a presenter sends. */
interface StatusReportView {
    fun onTaskStatusReported(space: Base<Space>)
    fun onDeleteResultReported(space: Base<Space>)
    fun onDeleteResultError(e: Throwable)
    fun onTaskStatusError(e: Throwable)
}
