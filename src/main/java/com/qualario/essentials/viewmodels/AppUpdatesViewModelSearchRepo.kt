/*
 * Looks up a repository by owner and name and accepts it only when a release with an .apk asset is
 * found. On success it publishes the repository, release and README, may turn on pre-releases, and
 * then calls findMatchingApp with the repository's name. Each failed outcome sets its own error
 * message, and the searching flag is cleared at the end.
 */
package com.qualario.essentials.viewmodels

import android.content.Context
import com.qualario.essentials.R
import com.qualario.essentials.data.repository.SettingsRepository
import kotlinx.coroutines.CancellationException

internal suspend fun AppUpdatesViewModel.searchRepo(context: Context, owner: String, repoName: String) {
        try {
            val settingsRepository = SettingsRepository(context)
            val token = settingsRepository.getGitHubToken()
            val repo = gitHubRepository.getRepoInfo(owner, repoName, token)

            if (repo != null) {
                var release = gitHubRepository.getLatestRelease(owner, repoName, token)
                var isPrerelease = false

                // With no latest release, the first entry of the full release list is used and
                // treated as a pre-release.
                if (release == null) {
                    val releases = gitHubRepository.getReleases(owner, repoName, token)
                    release = releases.firstOrNull()
                    isPrerelease = true
                }

                // The "== true" check counts a null release or null assets as false. For example,
                // assets "app.zip" and "app-release.apk" give true, while "app.zip" alone gives
                // false.
                val hasApk = release?.assets?.any { it.name.endsWith(".apk") } == true

                if (release != null && hasApk) {
                    _searchResult.value = repo
                    _latestRelease.value = release

                    // Fetch README
                    val readme = gitHubRepository.getReadme(owner, repoName, token)
                    _readmeContent.value = readme

                    // Automatically enable prerelease if we found one or the current release is prerelease
                    if (isPrerelease || release.prerelease) {
                        _allowPreReleases.value = true
                    }

                    findMatchingApp(context, repo.name)
                } else {
                    _errorMessage.value = context.getString(R.string.error_no_apk_found)
                }
            } else {
                _errorMessage.value = context.getString(R.string.error_repo_not_found)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported as a failed
            // search.
            if (e is CancellationException) throw e
            if (e.message == "RATE_LIMIT") {
                _errorMessage.value = context.getString(R.string.error_rate_limited)
            } else {
                _errorMessage.value = context.getString(R.string.error_generic_search)
            }
        } finally {
            _isSearching.value = false
        }
}
