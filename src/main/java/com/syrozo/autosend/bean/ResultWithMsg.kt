/*
 * Returns a success flag, an optional message, and an optional typed extra that defaults to null.
 */
package com.syrozo.autosend.bean

data class ResultWithMsg<T>(
    val result: Boolean,
    val msg: String?,
    val extra: T? = null,
)
