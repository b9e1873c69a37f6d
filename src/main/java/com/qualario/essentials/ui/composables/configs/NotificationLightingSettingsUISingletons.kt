/*
 * Provides one RowScope lambda showing the select-apps label, stored once so its getter always
 * hands back the same instance.
 */
package com.qualario.essentials.ui.composables.configs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.qualario.essentials.R

// Shared button content used by the notification lighting settings UI
@kotlin.Suppress("unused")
object NotificationLightingSettingsUISingletons {
    private val selectAppsButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.action_select_apps))
    }

    /**
     * This is the only way to reach the private field from outside the object.
     */
    fun getSelectAppsButtonContent(): @Composable RowScope.() -> Unit = selectAppsButtonContent
}
