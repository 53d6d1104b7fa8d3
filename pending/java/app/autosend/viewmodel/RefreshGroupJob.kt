package app.autosend.viewmodel

/**
 * Returns the result of getConfigGroups unchanged; callers handle success and failure.
 */
internal class RefreshGroupJob(private val viewModel: CloudSettingsViewModel) {
    suspend operator fun invoke() =
        viewModel.cloudApi.getConfigGroups()
}
