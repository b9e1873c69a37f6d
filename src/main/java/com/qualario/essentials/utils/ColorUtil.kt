package com.qualario.essentials.utils

import androidx.compose.ui.graphics.Color

/** Stable colours per name: the same text always gets the same hue. */
object ColorUtil {
    private fun hueFor(text: String): Float = ((text.hashCode() % 360) + 360) % 360f

    fun getPastelColorFor(text: String): Color = Color.hsv(hueFor(text), 0.25f, 1f)

    fun getVibrantColorFor(text: String): Color = Color.hsv(hueFor(text), 0.8f, 0.6f)
}
