/*
 * Draws a full-width row of segmented buttons with one button per WatermarkStyle entry, in enum
 * order, and marks the one equal to the passed style as selected. A tap only reports that option
 * through onStyleChange, so the caller holds the chosen style and must pass it back in for the
 * selection to move.
 */
package com.qualario.essentials.ui.components.watermark

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qualario.essentials.R
import com.qualario.essentials.domain.watermark.WatermarkStyle

@Composable
private fun WatermarkStyleIcon(style: WatermarkStyle) {
    // The when has no else branch, so a new WatermarkStyle entry will not compile until it gets an
    // icon here and a label below.
    val drawable = when (style) {
        WatermarkStyle.OVERLAY -> R.drawable.rounded_magnify_fullscreen_24
        WatermarkStyle.FRAME -> R.drawable.rounded_window_open_24
    }
    Icon(
        painter = painterResource(drawable),
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
}

/** Chooses how the watermark is drawn: over the image or in a frame below it. */
@Composable
fun WatermarkControls(style: WatermarkStyle, onStyleChange: (WatermarkStyle) -> Unit, modifier: Modifier = Modifier) {
    SingleChoiceSegmentedButtonRow(modifier.fillMaxWidth()) {
        // Passing the index and the entry count to itemShape rounds only the outer corners of the
        // first and last buttons; with the two styles, index 0 gets the left end and index 1 the
        // right.
        WatermarkStyle.entries.forEachIndexed { index, option ->
            SegmentedButton(
                selected = option == style,
                onClick = { onStyleChange(option) },
                shape = SegmentedButtonDefaults.itemShape(index, WatermarkStyle.entries.size),
                icon = { WatermarkStyleIcon(option) },
                label = {
                    val label = when (option) {
                        WatermarkStyle.OVERLAY -> R.string.watermark_style_overlay
                        WatermarkStyle.FRAME -> R.string.watermark_style_frame
                    }
                    Text(stringResource(label))
                }
            )
        }
    }
}
