/*
 * Keeps five RowScope content lambdas for the location-reached settings buttons. Each is created
 * once in a private field and returned unchanged by its getter. Four of them pair an icon with a
 * label, separated by an 8dp spacer, and the open-maps content is text only. Start and stop
 * tracking leave the icon at Icon's default size, while view map and clear shrink theirs to 18dp.
 * The two pairs therefore render with different icon sizes.
 */
package com.qualario.essentials.ui.composables.configs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.qualario.essentials.R

// Shared button contents used by the location-reached settings UI
@kotlin.Suppress("unused")
object LocationReachedSettingsUISingletons {
    /**
     * This has the same structure and icon size as the start content below, so swapping one for
     * the other keeps the button layout unchanged; only the icon and label differ.
     */
    private val stopTrackingButtonContent: @Composable RowScope.() -> Unit = {
        Icon(painterResource(R.drawable.rounded_pause_24), null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.location_reached_stop_tracking))
    }

    private val startTrackingButtonContent: @Composable RowScope.() -> Unit = {
        Icon(painterResource(R.drawable.rounded_play_arrow_24), null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.location_reached_start_tracking))
    }

    private val viewMapButtonContent: @Composable RowScope.() -> Unit = {
        Icon(painterResource(R.drawable.rounded_map_24), null,
            modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.location_reached_view_map))
    }

    private val clearButtonContent: @Composable RowScope.() -> Unit = {
        Icon(painterResource(R.drawable.rounded_delete_24), null,
            modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.location_reached_clear))
    }

    /**
     * There is no icon here, so no spacer is needed before the label.
     */
    private val openMapsButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.location_reached_open_maps))
    }

    fun getViewMapButtonContent(): @Composable RowScope.() -> Unit = viewMapButtonContent

    fun getStartTrackingButtonContent(): @Composable RowScope.() -> Unit = startTrackingButtonContent

    fun getStopTrackingButtonContent(): @Composable RowScope.() -> Unit = stopTrackingButtonContent

    fun getOpenMapsButtonContent(): @Composable RowScope.() -> Unit = openMapsButtonContent

    fun getClearButtonContent(): @Composable RowScope.() -> Unit = clearButtonContent
}
