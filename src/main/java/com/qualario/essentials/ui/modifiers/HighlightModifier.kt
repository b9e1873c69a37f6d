package com.qualario.essentials.ui.modifiers

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline

/**
 * Apply a temporary highlight effect while [enabled] is true.
 *
 * Usage:
 * Modifier.highlight(enabled = isHighlighted)
 *
 * - The highlight animates the alpha of the provided `color` (default
 *   pulled from MaterialTheme.colorScheme.primaryContainer) and draws it as a
 *   filled `shape` over the content.
 */
fun Modifier.highlight(
    enabled: Boolean,
    color: Color = Color.Unspecified,
    shape: Shape = RectangleShape
): Modifier = composed {

    // Returning early drops the remembered Animatable, so the overlay vanishes at once and
    // re-enabling restarts from alpha 0.
    if (!enabled) return@composed Modifier

    // Resolve default outside non-composable drawing lambda
    val fillColor = if (color == Color.Unspecified) MaterialTheme.colorScheme.primaryContainer else color

    val animatedAlpha = remember { Animatable(0f) }

    // Three 800 ms Reverse iterations go 0→0.7→0→0.7 over 2400 ms, then fade to 0.
    LaunchedEffect(enabled) {
        if (!enabled) return@LaunchedEffect

        // Play 3 quick pulses
        animatedAlpha.animateTo(
            targetValue = 0.7f,
            animationSpec = repeatable(
                iterations = 3,
                animation = tween(durationMillis = 800, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            )
        )

        // Fade out
        animatedAlpha.animateTo(targetValue = 0f)
    }

    // Draw the filled shape with animated alpha
    drawWithContent {
        // Content is drawn first so the fill sits on top of it.
        drawContent()
        val outline = shape.createOutline(size, layoutDirection, this)
        // The alpha is read during drawing, so each animation frame only redraws, and it replaces
        // any alpha fillColor had.
        drawOutline(outline, color = fillColor.copy(alpha = animatedAlpha.value))
    }
}
