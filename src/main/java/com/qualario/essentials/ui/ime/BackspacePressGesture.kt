/*
 * Handles one press on the backspace key. It gives a light haptic, publishes the press to the
 * interaction source, and starts a repeat coroutine that runs while the finger stays down. When
 * the press ends, the shared isFinished flag is set and the repeat job is cancelled before
 * anything else happens. A normal release then publishes Release and, unless isDraggingDel is set,
 * sends one KEYCODE_DEL; a cancelled gesture publishes Cancel instead.
 */
package com.qualario.essentials.ui.ime

import android.view.KeyEvent
import android.view.View
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun PressGestureScope.backspacePressGesture(
    coroutineScope: CoroutineScope,
    isHapticsEnabled: Boolean,
    view: View,
    hapticStrength: Float,
    backspaceInteraction: MutableInteractionSource,
    canDelete: () -> Boolean,
    isDraggingDel: MutableState<Boolean>,
    onKeyPress: (Int) -> Unit,
    currentWord: MutableState<String>,
    pressOffset: Offset
) {
    val press = PressInteraction.Press(pressOffset)
    performLightHaptic(isHapticsEnabled, view, hapticStrength)
    // Each emit runs in its own launched coroutine, so the gesture never waits on the interaction
    // source.
    coroutineScope.launch {
        backspaceInteraction.emit(press)
    }

    // This mutable boolean box is shared with the repeat coroutine. It starts false and is set
    // true once the press ends.
    val isFinished = Ref.BooleanRef()
    val repeatJob = coroutineScope.launch {
        repeatJob(
            isFinished,
            canDelete,
            isDraggingDel,
            onKeyPress,
            currentWord,
            isHapticsEnabled,
            view,
            hapticStrength
        )
    }

    try {
        val success = tryAwaitRelease()
        // The flag is set before cancel, so code that reads it already sees the press as ended.
        isFinished.element = true
        repeatJob.cancel()
        if (success) {
            coroutineScope.launch {
                backspaceInteraction.emit(PressInteraction.Release(press))
            }
            // A release after dragging on the key sends no single delete; only a plain lift does.
            if (!isDraggingDel.value) {
                handleKeyPress(onKeyPress, currentWord, KeyEvent.KEYCODE_DEL)
            }
        } else {
            coroutineScope.launch {
                backspaceInteraction.emit(PressInteraction.Cancel(press))
            }
        }
    } catch (e: Exception) {
        // Any failure while waiting, including cancellation, still stops the repeat job and
        // cancels the press before it goes on.
        isFinished.element = true
        repeatJob.cancel()
        coroutineScope.launch {
            backspaceInteraction.emit(PressInteraction.Cancel(press))
        }
        // Rethrowing lets cancellation reach the gesture detector as usual.
        throw e
    }
}
