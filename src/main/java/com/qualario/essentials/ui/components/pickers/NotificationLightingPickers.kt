/*
 * Renders single-choice pickers for notification lighting style and color mode through one generic
 * row of connected toggle buttons. There is one equal-width button per enum entry, in declaration
 * order. Each picker supplies only the entries, the current value, a label function and the
 * callback. The caller holds the selected value and must pass the chosen one back in.
 */
package com.qualario.essentials.ui.components.pickers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonGroupDefaults
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.qualario.essentials.R
import com.qualario.essentials.domain.model.NotificationLightingColorMode
import com.qualario.essentials.domain.model.NotificationLightingStyle

/** One connected button per value, the selected one checked; exactly one is selected. */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
private fun <T> SingleChoiceButtons(
    values: List<T>,
    selected: T,
    label: @Composable (T) -> String,
    onSelected: (T) -> Unit,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceBright)
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(ButtonGroupDefaults.ConnectedSpaceBetween)
    ) {
        // Only the selected entry is checked. onCheckedChange forwards only a true value, so
        // tapping the already checked button, which would uncheck it, does nothing.
        values.forEachIndexed { index, value ->
            ToggleButton(
                checked = value == selected,
                onCheckedChange = { if (it) onSelected(value) },
                modifier = Modifier.weight(1f).semantics { role = Role.RadioButton },
                shapes = when (index) {
                    // Index 0 is tested first, so a one-entry list gets the leading shape even
                    // though index 0 is also its lastIndex. An empty list draws no buttons.
                    0 -> ButtonGroupDefaults.connectedLeadingButtonShapes()
                    values.lastIndex -> ButtonGroupDefaults.connectedTrailingButtonShapes()
                    else -> ButtonGroupDefaults.connectedMiddleButtonShapes()
                }
            ) {
                // Labels are kept to one line, so long ones are clipped.
                Text(label(value), maxLines = 1)
            }
        }
    }
}

@Composable
fun NotificationLightingStylePicker(
    selectedStyle: NotificationLightingStyle,
    onStyleSelected: (NotificationLightingStyle) -> Unit,
    modifier: Modifier = Modifier
) {
    // Labels come from constant names, not string resources: the name is lowercased, then its
    // first letter capitalized, so a constant named ABC_DEF would read Abc_def.
    SingleChoiceButtons(
        NotificationLightingStyle.entries, selectedStyle,
        { it.name.lowercase().replaceFirstChar(Char::uppercase) }, onStyleSelected, modifier
    )
}

@Composable
fun NotificationLightingColorModePicker(
    selectedMode: NotificationLightingColorMode,
    onModeSelected: (NotificationLightingColorMode) -> Unit,
    modifier: Modifier = Modifier
) {
    SingleChoiceButtons(
        NotificationLightingColorMode.entries, selectedMode,
        {
            stringResource(
                when (it) {
                    // The when is an expression over every constant, so adding a color mode fails
                    // to compile until it gets a string here.
                    NotificationLightingColorMode.SYSTEM -> R.string.color_mode_system
                    NotificationLightingColorMode.APP_SPECIFIC -> R.string.color_mode_app_specific
                    NotificationLightingColorMode.CUSTOM -> R.string.color_mode_custom
                }
            )
        },
        onModeSelected, modifier
    )
}
