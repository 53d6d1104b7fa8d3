/*
 * Pairs a nullable error message with its nullable SendMomentData.
 */
package com.syrozo.autosend.bean

data class LogError(val msg: String?,
                    val data: SendMomentData?
)
