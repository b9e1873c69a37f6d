package com.qualario.essentials.ui.ime

import android.view.KeyEvent
import android.view.View
import androidx.compose.runtime.MutableState
import com.qualario.essentials.utils.HapticUtil

/** Passes the key on and keeps [currentWord] as the word being typed: DEL drops its last letter, space or enter ends it. */
internal fun handleKeyPress(onKeyPress: (Int) -> Unit, currentWord: MutableState<String>, keyCode: Int) {
    onKeyPress(keyCode)
    when (keyCode) {
        KeyEvent.KEYCODE_DEL -> currentWord.value = currentWord.value.dropLast(1)
        KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_ENTER -> currentWord.value = ""
    }
}

/** Passes the text on; letters extend [currentWord], a separator ends it (what follows the separator starts the next). */
internal fun handleType(onType: (String) -> Unit, currentWord: MutableState<String>, text: String) {
    onType(text)
    val lastSeparator = text.indexOfLast { !it.isLetterOrDigit() && it != '\'' }
    currentWord.value = if (lastSeparator < 0) currentWord.value + text else text.substring(lastSeparator + 1)
}

internal fun performLightHaptic(isHapticsEnabled: Boolean, view: View, strength: Float) {
    if (isHapticsEnabled) HapticUtil.performHapticWithStrength(view, strength)
}

internal fun View.performLightHaptic(isHapticsEnabled: Boolean, strength: Float) =
    performLightHaptic(isHapticsEnabled, this, strength)

internal fun View.performScrollHaptic(isHapticsEnabled: Boolean, strength: Float) =
    performLightHaptic(isHapticsEnabled, this, strength)
