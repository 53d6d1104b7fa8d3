/*
 * One screen element's attributes plus its child nodes, forming a mutable tree.
 */
package com.syrozo.autosend.bean

/**
 * Generated equality and hashCode also compare the whole nodes subtree.
 */
data class ScreenNode(
    var childCount: Int,
    var index: Int,
    var text: String?,
    var resourceId: String?,
    var className: String?,
    var packageName: String?,
    var contentDesc: String?,
    var clickable: Boolean = false,
    var bounds: String?,
    var nodes: MutableList<ScreenNode> = arrayListOf()
)
