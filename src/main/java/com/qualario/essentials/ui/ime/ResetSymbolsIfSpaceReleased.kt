/*
 * Turns symbol mode off only when the symbol key is not held, a word jump took place, and symbols
 * were off at the down event.
 */
package com.qualario.essentials.ui.ime

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal fun resetSymbolsIfSpaceReleased(
    isPressedSym: State<Boolean>,
    isWordJumpPerformed: MutableState<Boolean>,
    wasSymOffAtDown: MutableState<Boolean>,
    isSymbols: MutableState<Boolean>
) {
    val isSymReleased = !isPressedSym.value
    val jumpPerformed = isWordJumpPerformed.value
    val wasOff = wasSymOffAtDown.value

    // For example, if the symbol key is still held, isSymbols keeps its value.
    if (isSymReleased && jumpPerformed && wasOff) {
        isSymbols.value = false
    }
}
