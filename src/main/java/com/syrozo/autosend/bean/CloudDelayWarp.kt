/*
 * Wraps a nullable, mutable list of CloudDelay records under configs.
 */
package com.syrozo.autosend.bean

data class CloudDelayWarp(
    val configs: MutableList<CloudDelay>?
)
