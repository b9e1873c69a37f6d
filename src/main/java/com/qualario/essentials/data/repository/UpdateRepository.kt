/*
 * Finds the newest release of this app and reports whether it is newer than the running version.
 * checkForUpdates reads the token and fetches through a GitHubRepository whose base URL comes from
 * settings. It then builds UpdateInfo, with isNewer deciding whether an update is available.
 */
package com.qualario.essentials.data.repository

import com.qualario.essentials.domain.model.UpdateInfo

/** Looks for releases of this app on GitHub. */
class UpdateRepository(private val settingsRepository: SettingsRepository) {
    private val gitHubRepository = GitHubRepository { settingsRepository.gitHubApiBaseUrl }

    /** The newest release (a pre-release too when [preReleases]) with its APK, or null when there is none. */
    fun checkForUpdates(preReleases: Boolean, currentVersion: String): UpdateInfo? {
        val token = settingsRepository.getGitHubToken()
        val release = if (preReleases) {
            // Takes the first non-draft release in the order the API lists them, which may be a
            // pre-release.
            gitHubRepository.getReleases(OWNER, REPO, token).firstOrNull { !it.draft }
        } else {
            gitHubRepository.getLatestRelease(OWNER, REPO, token)
        } ?: return null
        // A release without an APK still gives UpdateInfo, with an empty downloadUrl, and
        // exceptions from GitHubRepository propagate.
        return UpdateInfo(
            versionName = release.tagName,
            releaseNotes = release.body.orEmpty(),
            downloadUrl = release.apkAsset?.downloadUrl.orEmpty(),
            releaseUrl = release.htmlUrl,
            isUpdateAvailable = isNewer(release.tagName, currentVersion)
        )
    }

    companion object {
        const val OWNER = "qualario"
        const val REPO = "essentials"

        /** True when version [candidate] is above [current], comparing their numbers part by part ("v1.10" > "1.9"). */
        fun isNewer(candidate: String, current: String): Boolean {
            val a = numbers(candidate)
            val b = numbers(current)
            for (i in 0 until maxOf(a.size, b.size)) {
                val x = a.getOrElse(i) { 0 }
                // Missing parts count as 0, so "1.2" equals "1.2.0".
                val y = b.getOrElse(i) { 0 }
                if (x != y) return x > y
            }
            return false
        }

        /**
         * Text from the first hyphen on is dropped: "2.0-beta" gives [2, 0], equal to "2.0", so
         * isNewer is false. A digit run above Int.MAX_VALUE makes toInt throw.
         */
        private fun numbers(version: String): List<Int> =
            Regex("\\d+").findAll(version.substringBefore('-')).map { it.value.toInt() }.toList()
    }
}
