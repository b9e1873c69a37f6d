package com.qualario.essentials.ui.ime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Resets shift to off once the shift key has been released after a selection action that should prompt reset.
 */
@Composable
fun SmartShiftBehaviorEffect(
    isPressed: State<Boolean>,
    isSelectionPerformed: MutableState<Boolean>,
    wasShiftOffAtDown: MutableState<Boolean>,
    shiftState: MutableState<ShiftState>
) {
    // Keyed on all three values, so the check reruns whenever any of them changes.
    LaunchedEffect(isPressed.value, isSelectionPerformed.value, wasShiftOffAtDown.value) {
        // Resets only after release, when a selection happened and shift was off at press.
        if (!isPressed.value && isSelectionPerformed.value && wasShiftOffAtDown.value) {
            shiftState.value = ShiftState.OFF
        }
    }
}
