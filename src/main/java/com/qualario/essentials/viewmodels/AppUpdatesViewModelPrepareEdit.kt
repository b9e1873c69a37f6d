/*
 * Loads a tracked repository's current details, latest release and README into the view model's
 * state so it can be edited, and selects the installed app mapped to it when a package name is
 * set. The GitHub token from settings goes to every GitHub call, and any failure becomes an error
 * message.
 */
package com.qualario.essentials.viewmodels

import android.content.Context
import com.qualario.essentials.R
import com.qualario.essentials.data.repository.SettingsRepository
import com.qualario.essentials.domain.model.TrackedRepo
import com.qualario.essentials.utils.AppUtil
import kotlinx.coroutines.CancellationException

internal suspend fun AppUpdatesViewModel.prepareEdit(context: Context, repo: TrackedRepo) {
    try {
        val settingsRepository = SettingsRepository(context)
        val token = settingsRepository.getGitHubToken()
        // Fetch the repo's current state
        val repoInfo = gitHubRepository.getRepoInfo(repo.owner, repo.name, token)
        val release = gitHubRepository.getLatestRelease(repo.owner, repo.name, token)

        // The result and release are published before the README request, so a README failure
        // leaves them set while still showing an error message.
        _searchResult.value = repoInfo
        _latestRelease.value = release
        val readme = gitHubRepository.getReadme(repo.owner, repo.name, token)
        _readmeContent.value = readme

        // Find mapped app
        if (repo.mappedPackageName != null) {
            val apps = AppUtil.getInstalledApps(context)
            val mapped = apps.find { it.packageName == repo.mappedPackageName }
            // When no installed app has the mapped package name, find returns null and the
            // selection is cleared.
            _selectedApp.value = mapped
        }

    } catch (e: Exception) {
        // Cancellation goes on; a rate-limit failure and any other failure each set their message.
        if (e is CancellationException) throw e
        if (e.message == "RATE_LIMIT") {
            _errorMessage.value = context.getString(R.string.error_rate_limited)
        } else {
            _errorMessage.value = context.getString(R.string.error_generic_search)
        }
    } finally {
        // Runs after success, failure and cancellation, so the searching flag is cleared in every
        // case.
        _isSearching.value = false
    }
}
