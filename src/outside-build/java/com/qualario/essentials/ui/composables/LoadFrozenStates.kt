/*
 * Checks each picked app's frozen state through FreezeManager, then writes all the results into
 * frozenStates in a single call on the main dispatcher.
 */
package com.qualario.essentials.ui.composables

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.qualario.essentials.domain.model.NotificationApp
import com.qualario.essentials.utils.FreezeManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadFrozenStates(
    pickedApps: MutableState<List<NotificationApp>>,
    context: Context,
    frozenStates: SnapshotStateMap<String, Boolean>,
) {
    // These checks run on the caller's dispatcher. If a package name appears twice, its last
    // result wins.
    val statesMap = pickedApps.value.associate { 
        it.packageName to FreezeManager.isAppFrozen(context, it.packageName) 
    }
    // Snapshot state is written from the main thread.
    withContext(Dispatchers.Main) {
        frozenStates.putAll(statesMap)
    }
}
