/*
 * Turns a gesture on the space key into either a typed space or a series of cursor moves. Each
 * gesture emits a press interaction and plays a light haptic, then follows only the first
 * pointer's horizontal movement. Once net travel passes the drag threshold, the handler reports
 * that a drag has started, consumes the movement and turns every sweepThreshold of travel into one
 * arrow-key move carrying the shift and sym states. A lift without a drag types a space and
 * releases the press. A lift after a drag, or a lost or consumed pointer, cancels the press and
 * ends any drag.
 */
package com.qualario.essentials.ui.ime

import android.view.KeyEvent
import android.view.View
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.ViewConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SpaceCursorPointerHandler(
    private val viewConfiguration: ViewConfiguration,
    private val scope: CoroutineScope,
    private val onCursorDrag: (Boolean) -> Unit,
    private val sweepThreshold: Float,
    private val spaceInteraction: MutableInteractionSource,
    private val isHapticsEnabled: Boolean,
    private val view: View,
    private val hapticStrength: Float,
    private val onCursorMove: (Int, Boolean, Boolean) -> Unit,
    private val shiftState: MutableState<ShiftState>,
    private val isSelectionPerformed: MutableState<Boolean>,
    private val isPressedSym: State<Boolean>,
    private val isWordJumpPerformed: MutableState<Boolean>,
    private val onType: (String) -> Unit,
    private val currentWord: MutableState<String>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            // With requireUnconsumed set to false, the gesture still starts if another handler
            // already consumed the down event.
            val down = awaitFirstDown(requireUnconsumed = false)
            val interaction = PressInteraction.Press(down.position)
            scope.launch { spaceInteraction.emit(interaction) }
            view.performLightHaptic(isHapticsEnabled, hapticStrength)

            // value ~2.5x touchSlop to distinguish tap from intentional drag
            val dragThreshold = viewConfiguration.touchSlop * 2.5f
            // Net signed travel since the down event, used only to decide when dragging starts.
            var totalDx = 0f
            // Travel not yet turned into cursor steps. It is reset when dragging starts, so
            // movement made before the threshold never produces steps.
            var accumulated = 0f
            var isDragging = false

            while (true) {
                val event = awaitPointerEvent()
                val change = event.changes.firstOrNull { it.id == down.id }
                // The pointer is gone or was taken by another handler, so any drag is ended and
                // the press is cancelled without typing a space.
                if (change == null || change.isConsumed) {
                    if (isDragging) {
                        onCursorDrag(false)
                    }
                    scope.launch { spaceInteraction.emit(PressInteraction.Cancel(interaction)) }
                    break
                }


                if (!change.changedToUp()) {
                    val dx = change.position.x - change.previousPosition.x
                    if (change.positionChange() != androidx.compose.ui.geometry.Offset.Zero) {
                        totalDx += dx
                        // For example, a touchSlop of 8 gives a dragThreshold of 20, so 21 px of
                        // net travel in either direction starts the drag.
                        if (!isDragging && kotlin.math.abs(totalDx) > dragThreshold) {
                            isDragging = true
                            onCursorDrag(true)
                            accumulated = 0f
                        }

                        if (isDragging) {
                            change.consume()
                            accumulated += dx
                            val abs = kotlin.math.abs(accumulated)
                            if (abs >= sweepThreshold) {
                                // For example, with sweepThreshold 20 and accumulated -45, steps
                                // is 2 and the direction is left. The modulo below then leaves -5.
                                val steps = (abs / sweepThreshold).toInt()
                                val direction = if (accumulated > 0) KeyEvent.KEYCODE_DPAD_RIGHT else KeyEvent.KEYCODE_DPAD_LEFT

                                repeat(steps) {
                                    view.performLightHaptic(isHapticsEnabled, hapticStrength)
                                    // Shift and sym are read again on every step. The flags are
                                    // only ever set here, never cleared.
                                    val hasShift = shiftState.value != ShiftState.OFF
                                    if (hasShift) isSelectionPerformed.value = true
                                    
                                    val hasCtrl = isPressedSym.value
                                    if (hasCtrl) isWordJumpPerformed.value = true
                                    
                                    onCursorMove(direction, hasShift, hasCtrl)
                                }
                                // The leftover keeps its sign, so after a reversal it must be
                                // cancelled out before steps go the other way.
                                accumulated %= sweepThreshold
                            }
                        }
                    }
                } else {
                    // A lift after a drag cancels the press instead of releasing it, so no space
                    // is typed.
                    if (isDragging) {
                        onCursorDrag(false)
                        scope.launch { spaceInteraction.emit(PressInteraction.Cancel(interaction)) }
                    } else {
                        // Only a tap, when no drag was started, types a space.
                        handleType(onType, currentWord, " ")
                        scope.launch { spaceInteraction.emit(PressInteraction.Release(interaction)) }
                    }
                    break
                }
            }
        }
    }
}
