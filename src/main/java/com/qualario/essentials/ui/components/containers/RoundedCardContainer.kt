/*
 * Groups rows into one rounded block that has no background of its own, so the 2 dp gaps show
 * whatever lies behind it as separators.
 */
package com.qualario.essentials.ui.components.containers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** Stacks its rows with small gaps inside one rounded outline. */
@Composable
fun RoundedCardContainer(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Clipping after the caller's modifier trims every child to the 24 dp corners. The first and
    // last rows look rounded, while the inner rows stay square.
    Column(
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        content = content
    )
}
