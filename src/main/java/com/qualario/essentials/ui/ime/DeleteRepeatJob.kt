/*
 * The stop signals come from outside. isReleased is a shared reference written by the caller,
 * isDraggingDel is shared with the drag handler, and canDelete is a caller check. The 500ms wait
 * is skipped by no condition, so a quick tap only pays the delay.
 */
package com.qualario.essentials.ui.ime

import android.view.KeyEvent
import android.view.View
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

// Hold-to-delete repeat job: after a 500ms delay, deletes every 50ms until the
// DEL key is released, a drag starts, or canDelete returns false.
internal class DeleteRepeatJob(
    private val isReleased: Ref.BooleanRef,
    private val canDelete: () -> Boolean,
    private val isDraggingDel: MutableState<Boolean>,
    private val onKeyPress: (Int) -> Unit,
    private val currentWord: MutableState<String>,
    private val isHapticsEnabled: Boolean,
    private val view: View,
    private val hapticStrength: Float,
) {
    suspend fun run() {
        kotlinx.coroutines.delay(500)
        // All three conditions are read again before every delete, including the first, so a
        // release during the initial delay deletes nothing.
        while (!isReleased.element && !isDraggingDel.value && canDelete()) {
            handleKeyPress(onKeyPress, currentWord, KeyEvent.KEYCODE_DEL)
            performLightHaptic(isHapticsEnabled, view, hapticStrength)
            kotlinx.coroutines.delay(50)
        }
    }
}

/**
 * Builds a job from the same arguments and suspends until its loop ends.
 */
internal suspend fun repeatJob(
    isReleased: Ref.BooleanRef,
    canDelete: () -> Boolean,
    isDraggingDel: MutableState<Boolean>,
    onKeyPress: (Int) -> Unit,
    currentWord: MutableState<String>,
    isHapticsEnabled: Boolean,
    view: View,
    hapticStrength: Float,
) = DeleteRepeatJob(
    isReleased, canDelete, isDraggingDel, onKeyPress, currentWord, isHapticsEnabled, view, hapticStrength
).run()
