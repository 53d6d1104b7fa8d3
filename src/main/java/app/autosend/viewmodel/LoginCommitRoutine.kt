/*
 * Captures the account, password, device id and app version. Invoked as a suspend function, it
 * sends them through the view model's apiService login call and returns the Base<LoginData>
 * response.
 */
package app.autosend.viewmodel

import com.syrozo.autosend.bean.Base
import com.syrozo.autosend.bean.LoginData
import kotlin.coroutines.Continuation

internal class LoginCommitRoutine(
    private val viewModel: AutoSendViewModel,
    private val account: String,
    private val password: String,
    private val deviceId: String,
    private val appVersion: String,
    completion: Continuation<*>?,
) : suspend () -> Base<LoginData> {
    override suspend fun invoke() =
        viewModel.apiService.value.login(account, password, deviceId, appVersion)
}
