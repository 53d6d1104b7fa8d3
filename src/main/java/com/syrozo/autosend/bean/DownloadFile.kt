/*
 * Pairs a download URL with a file name as one immutable value.
 */
package com.syrozo.autosend.bean

data class DownloadFile(val url: String, val fileName: String)
