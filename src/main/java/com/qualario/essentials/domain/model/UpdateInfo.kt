/*
 * Immutable value holder of four strings and an availability flag, compared field by field.
 */
package com.qualario.essentials.domain.model

data class UpdateInfo(
    val versionName: String,
    val releaseNotes: String,
    val downloadUrl: String,
    val releaseUrl: String,
    val isUpdateAvailable: Boolean
)
