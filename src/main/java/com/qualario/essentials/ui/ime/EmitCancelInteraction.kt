package com.qualario.essentials.ui.ime

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

// Emits the cancellation of the press on the backspace interaction source.
internal class EmitCancelInteraction(
    private val backspaceInteraction: MutableInteractionSource,
    private val press: PressInteraction.Press,
) {
    /**
     * The Cancel refers to the original press, so that press ends without completing.
     */
    suspend fun emit() { backspaceInteraction.emit(PressInteraction.Cancel(press)) }
}
