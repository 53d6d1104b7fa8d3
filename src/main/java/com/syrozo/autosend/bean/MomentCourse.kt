/*
 * Pairs a required image string with a jump_url that may be null.
 */
package com.syrozo.autosend.bean

data class MomentCourse(
    val image: String,
    val jump_url: String?
)
