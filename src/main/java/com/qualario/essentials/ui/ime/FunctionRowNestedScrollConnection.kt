/*
 * Plays a scroll haptic each time horizontal user-input pre-scroll adds up to the threshold in
 * either direction, then restarts the count. It returns Offset.Zero and consumes nothing, so the
 * scroll itself goes on unchanged.
 */
package com.qualario.essentials.ui.ime

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.abs

class FunctionRowNestedScrollConnection(
    private val isHapticsEnabled: Boolean,
    private val view: View,
    private val hapticStrength: Float
) : NestedScrollConnection {
    var accumulatedScroll = 0f
    val threshold = 70f

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (source == NestedScrollSource.UserInput) {
            // The sum keeps its sign, so back-and-forth motion cancels out instead of adding up.
            accumulatedScroll += available.x
            if (abs(accumulatedScroll) >= threshold) {
                view.performScrollHaptic(isHapticsEnabled, hapticStrength)
                accumulatedScroll = 0f
            }
        }
        return Offset.Zero
    }
}
