/*
 * Holds six nullable channel and pid strings as plain value data.
 */
package com.syrozo.autosend.bean

data class ChannelData(
    val channel: String?,
    val nickname: String?,
    val taobao_user_id: String?,
    val taobao_user_nick: String?,
    val tao_pid_id: String?,
    val pid: String?
)
