package com.syrozo.autosend.bean

/**
 * Answer of the last-version request: the newest release of the app.
 */
data class Update(
    val lastVersion: LastVersion?
)
