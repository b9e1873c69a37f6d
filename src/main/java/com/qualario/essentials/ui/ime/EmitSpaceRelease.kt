/*
 * Publishes a Release for the given press on the space key's interaction source, ending its
 * pressed state.
 */
package com.qualario.essentials.ui.ime

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

internal suspend fun emitSpaceRelease(
    spaceInteraction: MutableInteractionSource,
    press: PressInteraction.Press
) {
    spaceInteraction.emit(PressInteraction.Release(press))
}
