/*
 * Carries route, app key and device number; version_code defaults to -1 when omitted.
 */
package com.syrozo.autosend.bean

data class SendDetail(
    val route: String,
    val appKey: String,
    val device_no: String,
    val version_code: Int = -1
)
