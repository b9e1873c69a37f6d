/*
 * Presents one UpdateInfo in a scrolling bottom sheet: a title, an optional pre-release banner,
 * the release notes and link buttons. Everything is read straight from the parameters, with no
 * state of its own. The visual pieces come from UpdateBottomSheetSingletons, and links open
 * through the composition's LocalUriHandler.
 */
package com.qualario.essentials.ui.components.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qualario.essentials.R
import com.qualario.essentials.domain.model.UpdateInfo
import com.qualario.essentials.ui.components.containers.RoundedCardContainer

/**
 * The release notes of [updateInfo], a warning when its version is a pre-release ("1.2-beta"), and
 * buttons that open the release page and the APK's download link.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateBottomSheet(
    updateInfo: UpdateInfo,
    isLoading: Boolean,
    onDismissRequest: () -> Unit
) {
    // Read once per composition and captured by both button clicks.
    val uriHandler = LocalUriHandler.current
    ModalBottomSheet(onDismissRequest = onDismissRequest) {
        // The Column scrolls, so long release notes still leave the buttons reachable.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(text = updateInfo.versionName, style = MaterialTheme.typography.titleLarge)
            // Any hyphen marks a pre-release: 2.0.1-rc1 shows the banner, while 2.0.1 does not.
            if (updateInfo.versionName.contains('-')) {
                RoundedCardContainer(content = UpdateBottomSheetSingletons.preReleaseWarning)
            }
            Text(text = stringResource(R.string.label_release_notes), style = MaterialTheme.typography.titleMedium)
            // isLoading swaps only the notes for a spinner; the title, banner and buttons still
            // show.
            if (isLoading) {
                CircularProgressIndicator()
            } else {
                Text(text = updateInfo.releaseNotes, style = MaterialTheme.typography.bodyMedium)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // An empty URL hides its button. With both URLs empty, the row is still present
                // but blank.
                if (updateInfo.releaseUrl.isNotEmpty()) {
                    OutlinedButton(
                        onClick = { uriHandler.openUri(updateInfo.releaseUrl) },
                        content = UpdateBottomSheetSingletons.viewOnGitHubButtonContent
                    )
                }
                // The download link opens in whatever handles the URI; the sheet downloads nothing
                // itself.
                if (updateInfo.downloadUrl.isNotEmpty()) {
                    Button(
                        onClick = { uriHandler.openUri(updateInfo.downloadUrl) },
                        content = UpdateBottomSheetSingletons.downloadApkButtonContent
                    )
                }
            }
        }
    }
}
