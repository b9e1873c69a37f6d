/*
 * Holds one composable lambda, created once so that every caller reuses the same instance, that
 * shows the text of R.string.watch_install_companion_action in a RowScope content slot.
 */
package com.qualario.essentials.ui.composables.configs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.qualario.essentials.R

object WatchSettingsUISingletons {
    internal val installCompanionButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.watch_install_companion_action)
        )
    }
}
