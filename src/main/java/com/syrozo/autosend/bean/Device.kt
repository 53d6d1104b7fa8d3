/*
 * Describes a device by its name, its joined value and an optional channel authorization.
 */
package com.syrozo.autosend.bean

data class Device(
    val device_name: String,
    val channel_auth: ChannelAuth?,
    val joined: String
)
