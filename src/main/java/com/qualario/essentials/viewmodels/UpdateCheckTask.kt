/*
 * Asks the view model's update repository for a newer release and publishes the result to view
 * model state. It posts a notification when that is enabled and saves the check time. Any
 * exception is printed and swallowed, and the finally block clears the checking flag.
 */
package com.qualario.essentials.viewmodels

import android.content.Context

import com.qualario.essentials.utils.UpdateNotificationHelper

class UpdateCheckTask(
    private val context: Context,
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        try {
            // A missing version name or a failed lookup falls back to "0.0", so the check still
            // runs.
            val currentVersion = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0.0"
            } catch (e: Exception) {
                "0.0"
            }

            val info = viewModel.updateRepository.checkForUpdates(
                viewModel.isPreReleaseCheckEnabled.value,
                currentVersion
            )

            // A null result leaves the update state and the last check time unchanged.
            if (info != null) {
                viewModel.updateInfo.value = info
                viewModel.isUpdateAvailable.value = info.isUpdateAvailable

                // A notification needs an available update, a non-empty download link and the
                // notification setting turned on.
                if (info.isUpdateAvailable && info.downloadUrl.isNotEmpty()) {
                    if (viewModel.isUpdateNotificationEnabled.value) {
                        UpdateNotificationHelper.showUpdateNotification(
                            context,
                            info.versionName,
                            info.downloadUrl
                        )
                    }
                }

                viewModel.lastUpdateCheckTime = System.currentTimeMillis()
                viewModel.settingsRepository.putLong(
                    MainViewModel.KEY_LAST_UPDATE_CHECK,
                    viewModel.lastUpdateCheckTime
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            viewModel.isCheckingUpdate.value = false
        }
    }
}
