/*
 * Turns a horizontal drag on the DEL key into repeated deletions and shares the isDraggingDel flag
 * with the hold-to-delete repeat in DeleteRepeatJob, which stops once the flag is set. The Compose
 * drag detector drives the callbacks. A drag start zeroes the accumulated distance and raises the
 * flag, each move adds its signed dx, and end or cancel lowers the flag.
 */
package com.qualario.essentials.ui.ime

import android.view.KeyEvent
import android.view.View
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

/**
 * Horizontal-drag handler for the DEL key: dragging left deletes one
 * character for every [delSweepThreshold] of accumulated leftward distance.
 */
internal class DelDragPointerHandler(
    private val delAccumulatedDx: MutableState<Float>,
    private val isDraggingDel: MutableState<Boolean>,
    private val delSweepThreshold: Float,
    private val isHapticsEnabled: Boolean,
    private val view: View,
    private val hapticStrength: Float,
    private val onKeyPress: (Int) -> Unit,
    private val currentWord: MutableState<String>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Consuming each change marks it as handled, so other gesture detectors on the same
        // pointer skip it.
        detectHorizontalDragGestures(
            onDragStart = { _ ->
                delAccumulatedDx.value = 0f
                isDraggingDel.value = true
            },
            onDragEnd = { isDraggingDel.value = false },
            onDragCancel = { isDraggingDel.value = false },
            onHorizontalDrag = { change, dragAmount ->
                change.consume()
                delAccumulatedDx.value += dragAmount
                // Only act on leftward motion (negative dx).
                if (delAccumulatedDx.value <= -delSweepThreshold) {
                    // Rightward motion adds positive dx and offsets earlier leftward distance. For
                    // example, with a threshold of 20 and an accumulated -47, steps is 2, so two
                    // characters are deleted, and -47 % 20 leaves -7 to carry into the next event.
                    val steps = (
                        abs(delAccumulatedDx.value) /
                            delSweepThreshold
                    ).toInt()
                    // Each step plays a haptic tick before its delete, so one large jump still
                    // gives one tick per character.
                    for (i in 0 until steps) {
                        performLightHaptic(isHapticsEnabled, view, hapticStrength)
                        handleKeyPress(onKeyPress, currentWord, KeyEvent.KEYCODE_DEL)
                    }
                    // Keep only the remainder below one threshold.
                    delAccumulatedDx.value %= delSweepThreshold
                }
            },
        )
    }
}
