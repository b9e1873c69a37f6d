/*
 * A snapshot of a followed repository's latest release and its mapping to an installed app.
 */
package com.qualario.essentials.domain.model

/** A GitHub repository whose releases are followed, with the installed app it is mapped to. */
data class TrackedRepo(
    val owner: String,
    val name: String,
    val latestTagName: String,
    val latestReleaseBody: String? = null,
    val downloadUrl: String? = null,
    val latestReleaseUrl: String? = null,
    val isUpdateAvailable: Boolean = false,
    val mappedPackageName: String? = null,
    val publishedAt: String = "",
    val allowPreReleases: Boolean = false,
    val stars: Int = 0
) {
    /**
     * Computed on each read: owner "a" and name "b" give "a/b".
     */
    val fullName: String get() = "$owner/$name"
}
