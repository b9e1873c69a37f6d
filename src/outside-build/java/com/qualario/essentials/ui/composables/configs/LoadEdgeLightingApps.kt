/*
 * Loads the installed apps with their edge lighting selection into Compose state, and treats every
 * installed app as selected when nothing has been saved yet. The saved or default selections are
 * merged with the installed list through AppUtil. The result is published on the main dispatcher,
 * and the loading flag is cleared whether loading succeeds or fails.
 */
package com.qualario.essentials.ui.composables.configs

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState

import com.qualario.essentials.domain.model.AppSelection
import com.qualario.essentials.domain.model.NotificationApp
import com.qualario.essentials.utils.AppUtil
import com.qualario.essentials.viewmodels.MainViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadEdgeLightingApps(
    viewModel: MainViewModel,
    context: Context,
    selectedApps: MutableState<List<NotificationApp>>,
    isLoadingApps: MutableState<Boolean>
) {
    try {
        val savedSelections = viewModel.loadEdgeLightingSelectedApps(context)
        val installedApps = AppUtil.getInstalledApps(context)

        // If no saved selections, enable all apps by default
        val appsToMerge = if (savedSelections.isEmpty()) {
            val defaultSelections =
                installedApps.map { AppSelection(it.packageName, true) }
            // Persist the installed apps as the default selection
            viewModel.saveEdgeLightingSelectedApps(context, installedApps)
            defaultSelections
        } else {
            savedSelections
        }

        val mergedApps = AppUtil.mergeWithSavedApps(installedApps, appsToMerge)

        withContext(Dispatchers.Main) {
            selectedApps.value = mergedApps
        }
    } catch (e: Exception) {
        // On any caught exception, selectedApps keeps its previous value and only the message is
        // logged.
        Log.e("EdgeLightingSettingsUI", "Error loading apps: ${e.message}")
    } finally {
        // This runs after both success and a caught error, so the loading flag is reset either
        // way.
        withContext(Dispatchers.Main) {
            isLoadingApps.value = false
        }
    }
}
