/*
 * Keeps the feature card's beta label and help menu content as composable lambdas stored in object
 * fields. Every card and every recomposition receives the same lambda instances instead of new
 * ones. Strings and icons are resolved from resources each time a lambda runs.
 */
package com.qualario.essentials.ui.components.cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.qualario.essentials.R

/** Shared composable content used by the feature card. */
internal object FeatureCardSingletons {
    /**
     * The ColumnScope receiver means this can only be invoked inside a Column-scoped slot. The
     * small padding keeps the primary-coloured beta label off its container's edges.
     */
    internal val betaLabel: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.label_beta),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelSmall,
        )
    }
    /**
     * Has no receiver, so it fits any plain composable slot such as a menu item's text. The string
     * follows the current locale.
     */
    internal val helpItemText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.action_what_is_this),
        )
    }
    /**
     * A null contentDescription makes accessibility services skip this icon, so any spoken label
     * must come from elsewhere.
     */
    internal val helpItemIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.rounded_help_24),
            contentDescription = null,
        )
    }
}
