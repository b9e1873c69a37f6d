/*
 * Draws one row of a settings list and reports switch changes to the caller, playing a key haptic
 * first. The row keeps no state, so checked must always come from the caller.
 */
package com.qualario.essentials.ui.components.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.qualario.essentials.utils.HapticUtil

/** A settings row: icon, title, optional description and a switch. */
@Composable
fun IconToggleItem(
    iconRes: Int,
    title: String,
    description: String? = null,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit
) {
    // The host view is needed for the haptic call.
    val view = LocalView.current
    // The caller's modifier comes first, so its padding or clipping wraps outside the surface
    // background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceBright)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Icon(painterResource(iconRes), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        // Weight 1 gives the text all the leftover width, so long titles wrap and the switch stays
        // at the end.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            // Null omits the second line entirely, while an empty string would still add an empty
            // Text.
            if (description != null) {
                Text(description, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        // Only the switch reacts to touch, because the row itself is not clickable. The haptic
        // plays on every change, before the callback.
        Switch(checked = checked, onCheckedChange = {
            HapticUtil.performVirtualKeyHaptic(view)
            onCheckedChange(it)
        })
    }
}
