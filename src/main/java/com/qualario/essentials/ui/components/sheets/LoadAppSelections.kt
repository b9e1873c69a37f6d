/*
 * Loads saved app selections through the caller's callback, merges them with the installed apps
 * and publishes the merged list and its enabled package names into Compose states. The loading
 * itself runs in the caller's context, while every state write switches to the main dispatcher.
 * The loading flag is cleared in the finally block.
 */
package com.qualario.essentials.ui.components.sheets

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.qualario.essentials.R
import com.qualario.essentials.domain.model.AppSelection
import com.qualario.essentials.domain.model.NotificationApp
import com.qualario.essentials.utils.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads saved app selections, merges them with the installed apps, and writes
 * the result into the given states on the main dispatcher.
 */
@Suppress("TooGenericExceptionCaught")
internal suspend fun loadAppSelections(
    onLoadApps: suspend (Context) -> List<AppSelection>,
    context: Context,
    selectedApps: MutableState<List<NotificationApp>>,
    initialEnabledPackageNames: MutableState<Set<String>>,
    isLoadingApps: MutableState<Boolean>
) {
    try {
        val savedApps = onLoadApps(context)
        val installedApps = AppUtil.getInstalledApps(context)

        // Without saved selections every installed app starts out disabled
        val appsToUse = savedApps.ifEmpty {
            installedApps.map { AppSelection(it.packageName, false) }
        }

        val merged = AppUtil.mergeWithSavedApps(installedApps, appsToUse)

        withContext(Dispatchers.Main) {
            selectedApps.value = merged
            // Snapshot of the packages enabled at load time; for example, merged entries a
            // (enabled) and b (disabled) give {"a"}.
            val enabled = merged.filter { it.isEnabled }.map { it.packageName }.toSet()
            initialEnabledPackageNames.value = enabled
        }
    } catch (e: Exception) {
        // An exception thrown before the main-dispatcher block leaves both states unchanged and is
        // only logged.
        Log.e("AppSelectionSheet", context.getString(R.string.error_loading_apps, e.message ?: ""))
    } finally {
        // Runs after both success and a caught exception, so the loading flag is cleared either
        // way.
        withContext(Dispatchers.Main) {
            isLoadingApps.value = false
        }
    }
}
