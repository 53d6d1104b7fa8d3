/*
 * Holds optional ChannelData for the wechat and wecom channels.
 */
package com.syrozo.autosend.bean

data class ChannelAuth(
    val wechat: ChannelData?,
    val wecom: ChannelData?
)
