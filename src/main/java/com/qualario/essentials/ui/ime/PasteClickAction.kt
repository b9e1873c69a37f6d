/*
 * Wraps a paste as a no-argument callback that pastes the stored text, then leaves clipboard mode.
 */
package com.qualario.essentials.ui.ime

import androidx.compose.runtime.MutableState

internal class ClipboardPasteAction(
    val onPasteClick: (String) -> Unit,
    val clipText: String,
    val isClipboardMode: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onPasteClick(clipText)
        isClipboardMode.value = false
    }
}
