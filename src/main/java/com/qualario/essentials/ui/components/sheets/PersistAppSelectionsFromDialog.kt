package com.qualario.essentials.ui.components.sheets

import android.content.Context
import com.qualario.essentials.domain.model.AppSelection
import com.qualario.essentials.domain.model.NotificationApp

/**
 * Persists the supplied list of notification apps via the provided save callback.
 */
internal suspend fun persistAppSelectionsFromDialog(
    onSaveApps: suspend (Context, List<AppSelection>) -> Unit,
    context: Context,
    updatedList: List<NotificationApp>
) {
    // Each entry keeps only its package name and enabled flag; list order is passed through
    // unchanged.
    val selections = updatedList.map { AppSelection(it.packageName, it.isEnabled) }
    onSaveApps(context, selections)
}
