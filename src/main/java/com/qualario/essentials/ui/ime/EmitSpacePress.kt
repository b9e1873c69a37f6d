/*
 * Publishes the given press on the space key's interaction source; a later Release or Cancel must
 * pass this same object.
 */
package com.qualario.essentials.ui.ime

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

internal suspend fun emitSpacePress(
    spaceInteraction: MutableInteractionSource,
    press: PressInteraction.Press
) {
    spaceInteraction.emit(press)
}
