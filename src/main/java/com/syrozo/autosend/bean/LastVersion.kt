package com.syrozo.autosend.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

//升级包
@Parcelize
data class LastVersion(
    val app_name: Int = 0,
    val content: String = "",
    @SerializedName(value = "forced_updating") val forcedUpdate: Boolean = false,
    @SerializedName(value = "hl_content") val hlContent: String = "",
    val url: String = "",
    val terrace: Int = 0,
    val version: Int = 0,
    @SerializedName(value = "version_name") val versionName: String = "",
) : Parcelable
