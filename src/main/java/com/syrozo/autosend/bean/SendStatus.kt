/*
 * Holds one task id with its result code and message.
 */
package com.syrozo.autosend.bean

data class SendStatus(
    val taskId: String,
    val code: String,
    val msg: String,
)
