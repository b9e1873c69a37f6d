/*
 * Builds a Compose shape that fills the whole box except the top edge. The top edge is pushed down
 * by curveHeight and bent back up into both top corners with quadratic curves.
 */
package com.qualario.essentials.ui.ime

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class LiquidShape(private val curveHeight: Float) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ) = Outline.Generic(
        Path().apply {
            moveTo(0f, 0f)
            // Top edge dips down to curveHeight with curved ends at both corners
            quadraticTo(0f, curveHeight, curveHeight, curveHeight)
            // Assumes the width is at least twice curveHeight; a narrower box makes this line run
            // leftward and the two curves overlap.
            lineTo(size.width - curveHeight, curveHeight)
            quadraticTo(size.width, curveHeight, size.width, 0f)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
            close()
        }
    )
}
