/*
 * Draws the export and import buttons for the tracked-repository list as one row, while the
 * caller's launchers do the file work. Each button gives a haptic tick and then launches. What
 * happens with the chosen Uri is decided where the launchers were registered.
 */
package com.qualario.essentials

import android.net.Uri
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.qualario.essentials.utils.HapticUtil

/** Export writes the tracked list to a JSON document the user creates; import reads one back. */
@Composable
fun ImportExportButtons(
    view: View,
    exportLauncher: ManagedActivityResultLauncher<String, Uri?>,
    importLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>
) {
    // Both buttons take weight 1f, so they split the row width equally, with 8 dp between them.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // tracked_repos.json is the name offered for the new document, and the user can change it.
        OutlinedButton(
            onClick = {
                HapticUtil.performVirtualKeyHaptic(view)
                exportLauncher.launch("tracked_repos.json")
            },
            modifier = Modifier.weight(1f),
            content = exportConfigText
        )
        // The type filter lets the picker offer only application/json documents.
        OutlinedButton(
            onClick = {
                HapticUtil.performVirtualKeyHaptic(view)
                importLauncher.launch(arrayOf("application/json"))
            },
            modifier = Modifier.weight(1f),
            content = importConfigText
        )
    }
}
