/*
 * Draws a stateless slider row: the caller owns value and must pass each reported value back in.
 * Drags send values to onValueChange as they happen and call onValueChangeFinished on release.
 * Each button press reports both at once through step.
 */
package com.qualario.essentials.ui.components.sliders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A titled slider with its value label; the decrease and increase buttons move the value by
 * [increment] within [valueRange] and count as a finished change.
 */
@Composable
fun ConfigSliderItem(
    title: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    increment: Float = 1f,
    valueLabel: (Float) -> String = { it.toString() },
    onValueChangeFinished: (() -> Unit)? = null
) {
    fun step(delta: Float) {
        // The result is clamped to the range: with 0..10, value 9.5 and increment 1, the increase
        // button reports 10, not 10.5. valueRange must not be empty, because coerceIn throws when
        // start exceeds end.
        onValueChange((value + delta).coerceIn(valueRange.start, valueRange.endInclusive))
        // Invoked right after onValueChange, since a press has no release event the way a drag
        // does.
        onValueChangeFinished?.invoke()
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceBright)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
            // The label shows the value through valueLabel. The default uses toString, so 0.5
            // reads 0.5.
            Text(valueLabel(value), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.primary)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With the defaults, range 0..1 and increment 1, one press jumps from any value to an
            // end of the range.
            IconButton(onClick = { step(-increment) }, content = ConfigSliderItemSingletons.decreaseIcon)
            Slider(
                value = value,
                onValueChange = onValueChange,
                valueRange = valueRange,
                steps = steps,
                onValueChangeFinished = onValueChangeFinished,
                modifier = Modifier.weight(1f)
            )
            IconButton(onClick = { step(increment) }, content = ConfigSliderItemSingletons.increaseIcon)
        }
    }
}
