/*
 * Wraps a single optional text value.
 */
package com.syrozo.autosend.bean

data class FlowItem(
        val text: String?
)
