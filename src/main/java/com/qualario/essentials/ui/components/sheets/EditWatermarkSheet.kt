/*
 * Runs a two-step choice inside a bottom sheet using three pieces of local state: useCustom for
 * the chosen segment, entering for the text step and text for the draft. The first step shows the
 * two segments and one button whose action depends on the chosen segment. Next moves to the text
 * step, which has no way back except Cancel. The initial values come from customText only on first
 * composition.
 */
package com.qualario.essentials.ui.components.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qualario.essentials.R

/**
 * Chooses the watermark text: the device brand, saved at once, or a custom text, entered after
 * Next and confirmed with OK. [onSave] gets the custom text, or null for the device brand.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditWatermarkSheet(customText: String?, onDismissRequest: () -> Unit, onSave: (String?) -> Unit) {
    // Any non-null customText, even an empty one, starts on the custom segment with the text
    // prefilled.
    var useCustom by remember { mutableStateOf(customText != null) }
    var entering by remember { mutableStateOf(false) }
    var text by remember { mutableStateOf(customText.orEmpty()) }
    ModalBottomSheet(onDismissRequest = onDismissRequest) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.watermark_edit_texts), style = MaterialTheme.typography.titleLarge)
            if (entering) {
                // The field edits text directly. The segment row is hidden during this step, so
                // useCustom stays true.
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    label = EditWatermarkSheetSingletons.customTextLabel,
                    placeholder = EditWatermarkSheetSingletons.customTextPlaceholder,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                    // itemShape(index, count) rounds the outer corners: index 0 of 2 is the left
                    // button and index 1 of 2 the right.
                    SegmentedButton(
                        selected = !useCustom,
                        onClick = { useCustom = false },
                        shape = SegmentedButtonDefaults.itemShape(0, 2),
                        label = EditWatermarkSheetSingletons.deviceBrandLabel
                    )
                    SegmentedButton(
                        selected = useCustom,
                        onClick = { useCustom = true },
                        shape = SegmentedButtonDefaults.itemShape(1, 2),
                        label = EditWatermarkSheetSingletons.customTextLabel
                    )
                }
            }
            Row(Modifier.align(Alignment.End), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Cancel only dismisses; neither the chosen segment nor the draft text reaches
                // onSave.
                TextButton(onClick = onDismissRequest, content = EditWatermarkSheetSingletons.cancelButtonContent)
                // The first matching case wins: the text step always shows OK, and otherwise the
                // segment chooses between Next and Save.
                when {
                    // OK stays disabled for blank text and saves the text trimmed: "  Hi " is
                    // saved as Hi, while "   " cannot be saved.
                    entering -> Button(onClick = { onSave(text.trim()) }, enabled = text.isNotBlank(), content = EditWatermarkSheetSingletons.okButtonContent)
                    useCustom -> Button(onClick = { entering = true }, content = EditWatermarkSheetSingletons.nextButtonContent)
                    else -> Button(onClick = { onSave(null) }, content = EditWatermarkSheetSingletons.saveChangesButtonContent)
                }
            }
        }
    }
}
