package com.qualario.essentials.ui.ime

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

// Emits the release of the press on the backspace interaction source.
internal class EmitReleaseInteraction(
    private val backspaceInteraction: MutableInteractionSource,
    private val press: PressInteraction.Press,
) {
    /**
     * The Release refers to the original press, so that press ends as completed.
     */
    suspend fun emit() { backspaceInteraction.emit(PressInteraction.Release(press)) }
}
