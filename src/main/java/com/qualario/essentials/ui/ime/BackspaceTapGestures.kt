/*
 * Installs tap detection on the backspace key and hands every press, with its position, to
 * backspacePressGesture, along with the same settings and shared state. Repeat, haptics and the
 * final delete all come from that press handler.
 */
package com.qualario.essentials.ui.ime

import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal suspend fun PointerInputScope.backspaceTapGestures(
    coroutineScope: CoroutineScope,
    isHapticsEnabled: Boolean,
    view: View,
    hapticStrength: Float,
    backspaceInteraction: MutableInteractionSource,
    canDelete: () -> Boolean,
    isDraggingDel: MutableState<Boolean>,
    onKeyPress: (Int) -> Unit,
    currentWord: MutableState<String>
) {
    // Only onPress is given, so taps, double taps and long presses get no handlers of their own
    // here.
    detectTapGestures(
        onPress = { offset ->
            backspacePressGesture(
                coroutineScope = coroutineScope,
                isHapticsEnabled = isHapticsEnabled,
                view = view,
                hapticStrength = hapticStrength,
                backspaceInteraction = backspaceInteraction,
                canDelete = canDelete,
                isDraggingDel = isDraggingDel,
                onKeyPress = onKeyPress,
                currentWord = currentWord,
                pressOffset = offset
            )
        }
    )
}
