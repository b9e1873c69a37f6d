/*
 * Runs the activity's startup checks in sequence, ending with loading tracked repos.
 */
package com.qualario.essentials

import android.content.Context

internal suspend fun MainActivity.runStartupChecks(context: Context) {
    viewModel.check(context)
    // Requests notification permission only while notifications are still disabled.
    if (!viewModel.isPostNotificationsEnabled.value) {
        viewModel.requestNotificationPermission(this)
    }
    viewModel.checkForUpdates(context)
    updatesViewModel.loadTrackedRepos(context)
}
