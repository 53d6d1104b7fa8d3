/*
 * Carries a single non-null appkey string and nothing else.
 */
package com.syrozo.autosend.bean

data class LoginData(
    val appkey: String
)
