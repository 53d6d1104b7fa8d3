package com.syrozo.autosend.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//功能列表
@Parcelize
data class FunModel(var keyword: String = "" ,
                    var title: String = "",
                    var content: String = "",
                    var image: String = ""
) : Parcelable
