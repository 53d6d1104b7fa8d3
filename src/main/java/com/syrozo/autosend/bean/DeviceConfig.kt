/*
 * Gson maps the snake_case JSON keys onto camelCase fields. Every field is nullable, so any of
 * them may be absent.
 */
package com.syrozo.autosend.bean

import com.google.gson.annotations.SerializedName

data class DeviceConfig(
    @SerializedName("config_mode") val configMode: String?,
    @SerializedName("config_group_id") val configGroupId: String?,
    @SerializedName("config_content") val configContent: ConfigContent?
)
