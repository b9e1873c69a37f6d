/*
 * Holds the fixed slot content of TrackedRepoCard as composable lambdas in object fields, so every
 * card passes the same instances each time it recomposes. Text and icons resolve from resources
 * when a lambda runs.
 */
package com.qualario.essentials.ui.components.cards

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.qualario.essentials.R

/** Shared composable content used by the tracked repository card. */
internal object TrackedRepoCardSingletons {
    /**
     * Unlike the other icons here, this one carries a description, so screen readers announce it.
     * An alpha of 0.5f halves the onSurfaceVariant opacity to keep it muted.
     */
    internal val releaseNotesIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.rounded_release_alert_24),
            contentDescription = stringResource(R.string.label_release_notes),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
                .copy(alpha = 0.5f),
        )
    }
    /**
     * Plain text in the default colour, so only the menu item's own styling applies.
     */
    internal val editItemText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.action_edit),
        )
    }
    /**
     * Without a tint or description, the icon takes the menu item's default colour and is skipped
     * by screen readers.
     */
    internal val editItemIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.rounded_edit_24),
            contentDescription = null,
        )
    }
    /**
     * The label keeps the default colour, and only the delete icon uses the error colour.
     */
    internal val deleteItemText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.action_delete),
        )
    }
    /**
     * The error colour marks deletion as destructive. With a null contentDescription,
     * accessibility services skip this icon.
     */
    internal val deleteItemIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.rounded_delete_24),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error,
        )
    }
}
