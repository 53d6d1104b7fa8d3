/*
 * Immutable value holding a seller's image, phone and stage name.
 */
package com.syrozo.autosend.bean

data class Seller(
    val head_img: String,
    val phone: String,
    val stage_name: String
)
