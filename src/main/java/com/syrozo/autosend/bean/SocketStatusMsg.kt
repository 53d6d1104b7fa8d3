package com.syrozo.autosend.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One line of the main screen's task log: when it happened and what.
 */
@Parcelize
data class SocketStatusMsg(
    val time: Long,
    val msg: String
) : Parcelable
