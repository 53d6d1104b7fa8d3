/*
 * Holds a session id; newSessionId makes one from a random UUID with its hyphens stripped.
 */
package com.syrozo.autosend.bean

import java.util.Locale
import java.util.UUID

//Session
data class LocalSession(var sessionId: String) {
    companion object {
        @JvmStatic
        fun newSessionId() =
            (UUID.randomUUID().toString()).lowercase(Locale.getDefault()).replace("-", "")
    }
}
