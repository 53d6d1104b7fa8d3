/*
 * Groups device, seller, moment backend URL and optional banners, which default to null.
 */
package com.syrozo.autosend.bean

data class MainData(
    val device: Device,
    val moment_backend_url: String,
    val banners: List<MomentCourse>? = null,
    val seller: Seller
)
