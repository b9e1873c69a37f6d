/*
 * Publishes a Cancel for the given press on the space key's interaction source, ending that press.
 */
package com.qualario.essentials.ui.ime

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

internal suspend fun emitSpaceCancel(
    spaceInteraction: MutableInteractionSource,
    press: PressInteraction.Press
) {
    spaceInteraction.emit(PressInteraction.Cancel(press))
}
