/*
 * Thin wrappers that pass every argument straight to Material3's DropdownMenu and
 * DropdownMenuItem, with no state or styling of their own.
 */
package com.qualario.essentials.ui.components.menus

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable

@Composable
fun SegmentedDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The content lambda runs in the menu's ColumnScope, so items stack vertically in call order.
    DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest, content = content)
}

@Composable
fun SegmentedDropdownMenuItem(
    text: @Composable () -> Unit,
    onClick: () -> Unit,
    leadingIcon: (@Composable () -> Unit)? = null
) {
    DropdownMenuItem(text = text, onClick = onClick, leadingIcon = leadingIcon)
}
