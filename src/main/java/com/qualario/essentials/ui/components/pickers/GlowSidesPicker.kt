/*
 * Draws a row of four connected toggle buttons, one per notification lighting side, so the user
 * can switch each side of the glow on or off. The caller passes the selection as a set, and a
 * button shows as checked when its side is in that set. A tap plays a virtual-key haptic on the
 * current view, then reports the side and its new checked state. The picker keeps no state of its
 * own, so a toggle only sticks once the caller updates selectedSides.
 */
package com.qualario.essentials.ui.components.pickers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonGroupDefaults
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import com.qualario.essentials.R
import com.qualario.essentials.domain.model.NotificationLightingSide
import com.qualario.essentials.utils.HapticUtil

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun GlowSidesPicker(
    selectedSides: Set<NotificationLightingSide>,
    onSideToggled: (NotificationLightingSide, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The list order sets the left-to-right button order and which buttons get the leading and
    // trailing shapes.
    val sides = listOf(
        NotificationLightingSide.LEFT to R.drawable.rounded_border_left_24,
        NotificationLightingSide.TOP to R.drawable.rounded_border_top_24,
        NotificationLightingSide.RIGHT to R.drawable.rounded_border_right_24,
        NotificationLightingSide.BOTTOM to R.drawable.rounded_border_bottom_24
    )

    val hapticView = LocalView.current

    Row(
        modifier = modifier
            .background(
                MaterialTheme.colorScheme.surfaceBright,
                RoundedCornerShape(MaterialTheme.shapes.extraSmall.bottomEnd)
            )
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(ButtonGroupDefaults.ConnectedSpaceBetween),
        verticalAlignment = Alignment.Top
    ) {
        sides.forEachIndexed { index, (side, icon) ->
            val checked = side in selectedSides

            // Keyed on view, callback and side, so the lambda is rebuilt only when one of these
            // changes, such as when the caller passes a new onSideToggled lambda.
            val onCheckedChange = remember(hapticView, onSideToggled, side) {
                { isChecked: Boolean ->
                    HapticUtil.performVirtualKeyHaptic(hapticView)
                    // The haptic always fires before the caller is told of the change.
                    onSideToggled(side, isChecked)
                }
            }

            // weight(1f) gives the four buttons equal widths, and the Checkbox role lets
            // accessibility services announce each one as a checkbox.
            ToggleButton(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .weight(1f)
                    .semantics { role = Role.Checkbox },
                shapes = when (index) {
                    // Index 0 takes the leading shape, index 3 the trailing shape, and indexes 1
                    // and 2 the middle shape.
                    0 -> ButtonGroupDefaults.connectedLeadingButtonShapes()
                    sides.lastIndex -> ButtonGroupDefaults.connectedTrailingButtonShapes()
                    else -> ButtonGroupDefaults.connectedMiddleButtonShapes()
                }
            ) {
                // The description is the raw enum constant name, for example "LEFT".
                Icon(
                    painter = painterResource(icon),
                    contentDescription = side.name,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}
