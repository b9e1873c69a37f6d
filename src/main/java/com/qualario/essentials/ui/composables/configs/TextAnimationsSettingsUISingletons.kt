/*
 * Keeps four composable label lambdas in one object. Each is created once, so every caller passes
 * the same instance instead of building a new lambda on each recomposition. Each draws a string
 * resource in the theme's labelSmall style and takes a RowScope receiver. Three of them show the
 * same reset-default text.
 */
package com.qualario.essentials.ui.composables.configs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.qualario.essentials.R

object TextAnimationsSettingsUISingletons {
    internal val firstResetDefaultLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.label_reset_default),
            style = MaterialTheme.typography.labelSmall
        )
    }

    /**
     * Shows the same text in the same style as firstResetDefaultLabel, but is a separate lambda
     * instance.
     */
    internal val secondResetDefaultLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.label_reset_default),
            style = MaterialTheme.typography.labelSmall
        )
    }

    internal val grantPermissionLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.label_grant_permission),
            style = MaterialTheme.typography.labelSmall
        )
    }

    internal val thirdResetDefaultLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.label_reset_default),
            style = MaterialTheme.typography.labelSmall
        )
    }
}
