/*
 * Holds the freeze and unfreeze button bodies as composable lambdas kept in one object, so every
 * caller gets the same lambda instance. The RowScope-receiver lambdas place an icon, an 8dp gap
 * and a label in a row; they fit button content slots that supply a RowScope. The plain lambdas
 * give the text and icon separately for callers that take them as distinct parameters. Freeze
 * entries use the cool icon and unfreeze entries use the cool-off icon.
 */
@file:Suppress("unused")

package com.qualario.essentials.ui.composables.configs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.qualario.essentials.R

/**
 * Object properties are created once, so passing them adds no new lambda per recomposition.
 */
object FreezeSettingsUISingletons {
    // Freeze button content
    internal val freezeButtonContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.rounded_mode_cool_24),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(
                modifier = Modifier.size(8.dp),
            )
            Text(
                stringResource(R.string.action_freeze),
            )
        }

    // Unfreeze button content
    internal val unfreezeButtonContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.rounded_mode_cool_off_24),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(
                modifier = Modifier.size(8.dp),
            )
            Text(
                stringResource(R.string.action_unfreeze),
            )
        }

    /**
     * Has no RowScope receiver, so it fits any slot that takes a plain composable, not only a row.
     */
    internal val freezeAllText: @Composable () -> Unit =
        {
            Text(
                stringResource(R.string.action_freeze_all),
            )
        }

    /**
     * At 18dp it is smaller than the 20dp icons in the row buttons; the null description leaves
     * the label to carry the meaning.
     */
    internal val freezeAllIcon: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.rounded_mode_cool_24),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
        }

    /**
     * Pairs with unfreezeAllIcon in the same way that freezeAllText pairs with freezeAllIcon.
     */
    internal val unfreezeAllText: @Composable () -> Unit =
        {
            Text(
                stringResource(R.string.action_unfreeze_all),
            )
        }

    /**
     * Uses the same cool-off drawable as unfreezeButtonContent, at the smaller 18dp size.
     */
    internal val unfreezeAllIcon: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.rounded_mode_cool_off_24),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
        }
}
