/*
 * A success callback for the lock-screen update that ignores the response.
 */
package app.autosend.viewmodel

import com.syrozo.autosend.bean.Base

internal object DeviceScreenSuccessHandler : (Base<*>) -> Unit {
    override fun invoke(p1: Base<*>) {
    }
}
