/*
 * Drives repository tracking from an AppUpdatesViewModel. On each composition the sheet reads the
 * view model's search result, latest release, readme, searching flag and tracked repos, and it
 * sends searchRepo, trackRepo and untrackRepo back to it. The flow is: search by query, review the
 * found repo and its release, then Track. Track passes only the context, so the view model tracks
 * what it already holds. Editing is inferred rather than passed in: it holds when the current
 * result is already among the tracked repos. The readme opens in a separate dialog.
 */
package com.qualario.essentials.ui.components.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qualario.essentials.R
import com.qualario.essentials.viewmodels.AppUpdatesViewModel

/**
 * Finds a repository by `owner/name` or its URL and tracks it. Opened after prepareEdit, it shows
 * the tracked repo and offers to untrack it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddRepoBottomSheet(
    viewModel: AppUpdatesViewModel,
    onDismissRequest: () -> Unit,
    onTracked: () -> Unit
) {
    val context = LocalContext.current
    val repo = viewModel._searchResult.value
    val release = viewModel._latestRelease.value
    val readme = viewModel._readmeContent.value
    val isSearching = viewModel._isSearching.value
    // Example: with a result named a/b and a/b in trackedRepos, isEditing is true. That swaps the
    // title, hides the search field and shows Untrack.
    val isEditing = repo != null && viewModel.trackedRepos.value.any { it.fullName == repo.fullName }
    // query and showReadme are local to this composition, so they start empty and closed each time
    // the sheet is shown again.
    var query by remember { mutableStateOf("") }
    var showReadme by remember { mutableStateOf(false) }

    // skipPartiallyExpanded opens the sheet fully expanded. The Column below scrolls when details
    // and buttons exceed the screen.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stringResource(if (isEditing) R.string.action_edit_repo else R.string.action_add_repo),
                style = MaterialTheme.typography.titleLarge
            )
            if (!isEditing) {
                // A search runs only from the trailing icon. The icon is disabled while a search
                // is running, so a second search cannot start until the first ends.
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = AddRepoBottomSheetSingletons.repoUrlLabel,
                    singleLine = true,
                    trailingIcon = {
                        IconButton(onClick = { viewModel.searchRepo(context, query) }, enabled = !isSearching) {
                            Icon(
                                painter = painterResource(R.drawable.rounded_search_24),
                                contentDescription = stringResource(R.string.action_search)
                            )
                        }
                    }
                )
            }
            // Details need both a repo and its release. A repo found without a release shows
            // nothing here and keeps Track disabled.
            if (repo != null && release != null) {
                Text(text = repo.fullName, style = MaterialTheme.typography.titleMedium)
                repo.description?.let { Text(text = it, style = MaterialTheme.typography.bodyMedium) }
                Text(text = stringResource(R.string.label_stars, repo.stars))
                Text(text = stringResource(R.string.label_latest_release, release.tagName))
                // Only asset names ending in lowercase .apk are listed, joined with ", ". Assets
                // app.apk, notes.txt and x.APK give just app.apk; no matching asset gives an empty
                // string.
                Text(
                    text = stringResource(
                        R.string.label_found_apks,
                        release.assets.filter { it.name.endsWith(".apk") }.joinToString { it.name }
                    )
                )
                // The fallback string is resolved only when no installed app is selected.
                Text(
                    text = stringResource(
                        R.string.label_installed_app,
                        viewModel._selectedApp.value?.appName ?: stringResource(R.string.label_no_app_linked)
                    )
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(R.string.option_allow_prereleases), modifier = Modifier.weight(1f))
                    // The switch writes straight into the view model's flag; the sheet keeps no
                    // copy of its own.
                    Switch(
                        checked = viewModel._allowPreReleases.value,
                        onCheckedChange = { viewModel._allowPreReleases.value = it }
                    )
                }
                // A null or blank readme hides the button, so the dialog opens only for a
                // non-blank readme.
                if (!readme.isNullOrBlank()) {
                    OutlinedButton(onClick = { showReadme = true }, content = AddRepoBottomSheetSingletons.viewReadmeButtonContent)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = onDismissRequest, content = AddRepoBottomSheetSingletons.cancelButtonContent)
                // repo is checked again because isEditing being true does not smart-cast repo for
                // the compiler. Untracking then closes the sheet.
                if (isEditing && repo != null) {
                    OutlinedButton(
                        onClick = {
                            viewModel.untrackRepo(context, repo.fullName)
                            onDismissRequest()
                        },
                        content = AddRepoBottomSheetSingletons.untrackButtonContent
                    )
                }
                // onTracked is called right after trackRepo returns, in the same click.
                Button(
                    onClick = {
                        viewModel.trackRepo(context)
                        onTracked()
                    },
                    enabled = repo != null && release != null && !isSearching
                ) {
                    Text(text = stringResource(R.string.action_track))
                }
            }
        }
    }

    // The readme dialog is drawn outside the sheet's content, so it stacks above the sheet.
    // Closing it only clears showReadme and leaves the sheet open.
    if (showReadme) {
        AlertDialog(
            onDismissRequest = { showReadme = false },
            confirmButton = { TextButton(onClick = { showReadme = false }, content = AddRepoBottomSheetSingletons.closeReadmeButtonContent) },
            title = { Text(text = stringResource(R.string.label_readme)) },
            text = { Text(text = readme.orEmpty(), modifier = Modifier.verticalScroll(rememberScrollState())) }
        )
    }
}
