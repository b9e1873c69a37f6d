/*
 * Holds the keyboard setup button bodies and a hint line as composable lambdas kept in one object,
 * so each screen reuses the same instances. Both button lambdas render a 20dp icon, an 8dp spacer
 * and a label inside a RowScope. The hint is a bare text lambda that takes no scope.
 */
@file:Suppress("unused")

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

/**
 * The spacers use width rather than size, so they add 8dp between icon and label without setting a
 * height.
 */
object KeyboardSettingsUISingletons {
    // Enable keyboard button content
    internal val enableKeyboardButtonContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.rounded_settings_24),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(
                modifier = Modifier.width(8.dp),
            )
            Text(
                stringResource(R.string.btn_enable_keyboard),
            )
        }

    // Select keyboard button content
    internal val selectKeyboardButtonContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.rounded_keyboard_24),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(
                modifier = Modifier.width(8.dp),
            )
            Text(
                stringResource(R.string.btn_select_keyboard),
            )
        }

    /**
     * Has no RowScope receiver, so a caller can place it in any composable slot.
     */
    internal val testKeyboardHint: @Composable () -> Unit =
        {
            Text(
                stringResource(R.string.test_keyboard_hint),
            )
        }
}
