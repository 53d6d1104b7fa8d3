package space.contract

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** A presenter: its view, its model and the scope its requests run in. */
abstract class BasePresenter {
    var view: StatusReportView? = null
    var model: Any? = null
    val scope: CoroutineScope = MainScope()
}
