/*
 * Supplies the done and turn-off button labels as RowScope lambdas, each a single localized Text,
 * for slots that take RowScope content.
 */
package com.qualario.essentials.ui.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.qualario.essentials.R

val doneButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_done))
}
val turnOffButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_turn_off))
}
