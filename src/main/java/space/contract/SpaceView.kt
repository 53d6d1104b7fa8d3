package space.contract

import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.Space

/** Receives the results of the status reports a presenter sends. */
interface SpaceView {
    fun showSpaces(space: Base<Space>)
    fun showMoreSpaces(space: Base<Space>)
    fun showSpacesError(e: Throwable)
    fun showMoreSpacesError(e: Throwable)
}
