/*
 * Renders one cell of a lazy grid of clip strings. It looks up the text at the grid index, builds
 * a full-width rounded item with a click action, and draws it through ClipboardItem. The incoming
 * changed bits are widened into a dirty mask that decides whether to run the body or skip it. The
 * click action is kept in the composer's remember slot and carries the shared isClipboardMode
 * state along with the paste callback. Groups and markers opened here must close in the same
 * order.
 */
package com.qualario.essentials.ui.ime

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import kotlin.jvm.functions.Function4

class ClipboardItemContent(
    private val items: List<String>,
    private val keyRoundness: Dp,
    private val onPasteClick: (String) -> Unit,
    private val isClipboardMode: MutableState<Boolean>
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "CN(it)539@23988L22:LazyGridDsl.kt#7791vq")
        var dirty = changed
        // When the caller gave no change bits for scope, ask the composer: 4 marks it changed and
        // 2 unchanged; index gets the same treatment below with 32 and 16.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // For example, changed 0 with scope unchanged and index changed gives dirty 34; 34 and 147
        // is 2, not 146, so the body runs.
        if (!composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1117249557,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)"
                )
            }
            // Index must lie within items, or this lookup throws.
            val clipText = this.items[index]
            composer.startReplaceGroup(713621587)
            sourceInformation(
                composer,
                "CN(clipText)*742@33580L178,739@33376L496:KeyboardInputView.kt#5p9p6v"
            )
            val shape = RoundedCornerShape(keyRoundness)
            val modifier = Modifier.fillMaxWidth()
            sourceInformationMarkerStart(composer, 992857586, "CC(remember):KeyboardInputView.kt#9igjgp")
            // Recreate the paste action only when the callback or the clip text changes
            val invalid = composer.changed(this.onPasteClick) or composer.changed(clipText)
            var remembered = composer.rememberedValue()
            // Composer.Empty means nothing is stored in this slot yet, as on first composition.
            if (invalid || remembered === Composer.Empty) {
                remembered = ClipboardPasteAction(
                    onPasteClick = this.onPasteClick,
                    clipText = clipText,
                    isClipboardMode = this.isClipboardMode
                )
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            // Closes the remember marker opened before the cache lookup.
            sourceInformationMarkerEnd(composer)
            ClipboardItem(
                text = clipText,
                onClick = onClick,
                modifier = modifier,
                shape = shape,
                composer,
                384,
                0
            )
            // Closes the replace group opened before the item was built.
            composer.endReplaceGroup()
            // Ends the trace event only when one was started above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
