package app.autosend.viewmodel

internal class LoginCommitRoutine(
    private val viewModel: LoginViewModel,
    private val account: String,
    private val password: String,
    private val deviceId: String,
    private val appVersion: String,
) {
    /**
     * Returns the login response as is; exceptions from the call reach the caller.
     */
    suspend operator fun invoke() =
        viewModel.apiService.value.login(account, password, deviceId, appVersion)
}
