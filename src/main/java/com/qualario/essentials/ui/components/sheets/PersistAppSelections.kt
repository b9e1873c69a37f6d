package com.qualario.essentials.ui.components.sheets

import android.content.Context
import com.qualario.essentials.domain.model.AppSelection
import com.qualario.essentials.domain.model.NotificationApp

/**
 * Persists the supplied list of notification apps via the provided save callback.
 */
internal suspend fun persistAppSelections(
    onSaveApps: suspend (Context, List<AppSelection>) -> Unit,
    context: Context,
    updatedList: List<NotificationApp>
) {
    // Only package name and enabled flag are kept; an empty list later loads as every app
    // disabled.
    val selections = updatedList.map { AppSelection(it.packageName, it.isEnabled) }
    onSaveApps(context, selections)
}
