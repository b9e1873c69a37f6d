/*
 * Sends an existing press to the shared backspace interaction source, so anything collecting that
 * source sees the key as pressed.
 */
package com.qualario.essentials.ui.ime

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

// Emits the press on the backspace interaction source.
internal class EmitPressInteraction(
    private val backspaceInteraction: MutableInteractionSource,
    private val press: PressInteraction.Press,
) {
    suspend fun emit() { backspaceInteraction.emit(press) }
}
