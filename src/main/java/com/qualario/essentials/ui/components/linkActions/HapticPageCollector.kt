/*
 * Flow collector that plays a text-handle-move haptic tick for each emitted page index.
 */
package com.qualario.essentials.ui.components.linkActions

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.flow.FlowCollector

internal class HapticPageCollector(
    private val haptic: HapticFeedback
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The page value is ignored, so every emission gives one tick.
        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }
}
