package com.qualario.essentials.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.View

object HapticUtil {
    fun performVirtualKeyHaptic(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    fun performMediumHaptic(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
    }

    fun performHeavyHaptic(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }

    fun performSliderHaptic(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }

    /** A short vibration whose amplitude follows [strength], from 0 (none) to 1 (full). */
    fun performHapticWithStrength(view: View, strength: Float) {
        val amplitude = (strength.coerceIn(0f, 1f) * VibrationEffect.MAX_AMPLITUDE).toInt()
        if (amplitude == 0) return
        val vibrator = view.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        vibrator.vibrate(VibrationEffect.createOneShot(10, amplitude))
    }
}
