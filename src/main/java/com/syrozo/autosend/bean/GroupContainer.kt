/*
 * Wraps a nullable ConfigGroups list, so callers must handle null.
 */
package com.syrozo.autosend.bean

data class GroupContainer(
    val config_groups: List<ConfigGroups>?
)
