/*
 * Stores one composable lambda, created once inside an object, that shows the text of
 * R.string.action_reset_all_icons and is meant for a RowScope content slot.
 */
package com.qualario.essentials.ui.composables.configs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.qualario.essentials.R

object StatusBarIconSettingsUISingletons {
    internal val resetAllIconsButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_reset_all_icons)
        )
    }
}
