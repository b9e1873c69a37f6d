/*
 * Turns pointer input on a keyboard key into click, long-click and auto-repeat callbacks, and
 * mirrors each press into a MutableInteractionSource for press indication. Each press emits a
 * Press, starts an optional repeat job, then waits for release and emits Release or Cancel; the
 * emits and the repeat loop run in the supplied coroutineScope, not the gesture's own scope.
 */
package com.qualario.essentials.ui.ime

import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.qualario.essentials.utils.HapticUtil
import kotlinx.coroutines.launch

private class KeyButtonPointerHandler(
    private val onLongClick: (() -> Unit)?,
    private val view: View,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val onPress: () -> Unit,
    private val onRepeat: (() -> Unit)?,
    private val interactionSource: MutableInteractionSource,
    private val canRepeat: (() -> Boolean)?,
    private val onClick: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                if (onLongClick != null) {
                    onLongClick()
                    HapticUtil.performHeavyHaptic(view)
                }
            },
            onPress = {
                val press = PressInteraction.Press(it)
                coroutineScope.launch { interactionSource.emit(press) }
                onPress()

                var isReleased = false
                val job = if (onRepeat != null) {
                    coroutineScope.launch {
                        kotlinx.coroutines.delay(500) // Initial delay before repeating
                        // Repeats until release or until canRepeat returns false; a null canRepeat
                        // never stops it. Held 1 s, onRepeat runs at about 500, 550, … 1000 ms,
                        // roughly eleven times.
                        while (!isReleased && (canRepeat?.invoke() != false)) {
                            onRepeat()
                            kotlinx.coroutines.delay(50) // Repeat interval
                        }
                    }
                } else null

                try {
                    val released = tryAwaitRelease()
                    // Set before cancelling so the loop stops at its next check even if
                    // cancellation lands late.
                    isReleased = true
                    job?.cancel()
                    if (released) {
                        coroutineScope.launch {
                            interactionSource.emit(PressInteraction.Release(press))
                        }
                    } else {
                        coroutineScope.launch {
                            interactionSource.emit(PressInteraction.Cancel(press))
                        }
                    }
                } catch (e: Exception) {
                    isReleased = true
                    job?.cancel()
                    coroutineScope.launch {
                        interactionSource.emit(PressInteraction.Cancel(press))
                    }
                    // Rethrown so gesture detection still sees the cancellation after the Cancel
                    // emit is queued.
                    throw e
                }
            },
            onTap = {
                onClick()
            }
        )
    }
}
