/*
 * Draws one app cell in a lazy grid. It casts the item at index to NotificationApp, reads the
 * app's frozen flag from frozenStates, and passes AppGridItem remembered launch and pin handlers.
 */
package com.qualario.essentials.ui.composables

import android.content.Context
import android.view.View

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.qualario.essentials.domain.model.NotificationApp
import com.qualario.essentials.viewmodels.MainViewModel

internal class AppItemContent(
    private val items: List<Any>,
    private val frozenStates: SnapshotStateMap<String, Boolean>,
    private val view: View,
    private val viewModel: MainViewModel,
    private val context: Context,
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // Every item drawn here must be a NotificationApp, or the cast throws.
        val app = items[index] as NotificationApp
        // A missing entry counts as not frozen, for example before loadFrozenStates has filled the
        // map.
        val isFrozen = frozenStates[app.packageName] == true
        // Keyed remember keeps the same handler across recompositions until one of these values
        // changes.
        val onClick = remember(view, viewModel, context, app) {
            LaunchAppAction(viewModel, context, app, view)
        }
        val onPinned = remember(context, app) {
            PinAppShortcutAction(context, app)
        }
        AppGridItem(
            app,
            isFrozen,
            app.isEnabled,
            onClick,
            onPinned
        )
    }
}
