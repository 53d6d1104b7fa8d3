/*
 * Pairs a title string with a color string as one immutable value.
 */
package com.syrozo.autosend.bean

data class DelayTitle(val title: String, val color: String)
