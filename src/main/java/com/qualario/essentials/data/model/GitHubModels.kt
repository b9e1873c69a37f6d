/*
 * Gson shapes for GitHub REST responses. @SerializedName maps the API's snake_case fields, and
 * JSON fields not declared here are ignored.
 */
package com.qualario.essentials.data.model

import com.google.gson.annotations.SerializedName

data class GitHubOwner(val login: String)

data class GitHubRepo(
    val name: String,
    @SerializedName("full_name") val fullName: String,
    val owner: GitHubOwner,
    val description: String?,
    @SerializedName("stargazers_count") val stars: Int,
    @SerializedName("html_url") val htmlUrl: String
)

/**
 * size is the asset's byte count as the API reports it.
 */
data class GitHubAsset(
    val name: String,
    @SerializedName("browser_download_url") val downloadUrl: String,
    val size: Long
)

/**
 * draft is the flag UpdateRepository filters on when it lists all releases.
 */
data class GitHubRelease(
    @SerializedName("tag_name") val tagName: String,
    val name: String?,
    val body: String?,
    val prerelease: Boolean,
    val draft: Boolean,
    @SerializedName("published_at") val publishedAt: String?,
    @SerializedName("html_url") val htmlUrl: String,
    val assets: List<GitHubAsset>
) {
    /** The asset that installs: the first one named *.apk. */
    val apkAsset: GitHubAsset? get() = assets.firstOrNull { it.name.endsWith(".apk") }
}
