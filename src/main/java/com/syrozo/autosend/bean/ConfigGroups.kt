/*
 * Names a configuration group, its optional content, and a check flag that defaults to false.
 */
package com.syrozo.autosend.bean

data class ConfigGroups(
    val id: Int,
    val name: String,
    val content: ConfigContent?,
    var check: Boolean = false
)
