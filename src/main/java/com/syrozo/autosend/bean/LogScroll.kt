package com.syrozo.autosend.bean

//日志
data class LogScroll(val text:String)
