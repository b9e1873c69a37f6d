/*
 * Draws a tracked repository as a clickable card with a long-press menu. The card keeps only the
 * menu's open state itself, and all data and actions come from the caller. During an install, the
 * caller's status text replaces the owner and tag line, and a progress bar appears.
 */
package com.qualario.essentials.ui.components.cards

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.qualario.essentials.domain.model.TrackedRepo

/**
 * One tracked repository: its name, latest release or install status, and a release-notes button.
 * A tap runs [onPrimaryAction]; a long press opens the Edit/Delete menu. The constant slots use the
 * lambdas of [TrackedRepoCardSingletons].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TrackedRepoCard(
    repo: TrackedRepo,
    isRefreshing: Boolean,
    installStatus: String?,
    progress: Float,
    onEdit: () -> Unit,
    onPrimaryAction: () -> Unit,
    onUntrack: () -> Unit,
    onShowReleaseNotes: () -> Unit
) {
    // Menu state is local to each card, and because it uses remember it is lost on recreation.
    var showMenu by remember { mutableStateOf(false) }
    // The Box lets the dropdown anchor to the card.
    Box {
        // Clickable sits before padding, so the tap and long-press area and its ripple cover the
        // whole card, padding included.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceBright)
                .combinedClickable(onClick = onPrimaryAction, onLongClick = { showMenu = true })
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(repo.name, style = MaterialTheme.typography.titleMedium)
                    // A null status shows "owner · tag", and any non-null status, even an empty
                    // one, replaces it.
                    Text(
                        installStatus ?: "${repo.owner} · ${repo.latestTagName}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // The spinner sits to the left of the release-notes button, and only while
                // refreshing.
                if (isRefreshing) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                }
                // The button consumes its own taps, so they run onShowReleaseNotes and not the
                // card's primary action.
                IconButton(onClick = onShowReleaseNotes, content = TrackedRepoCardSingletons.releaseNotesIcon)
            }
            if (installStatus != null) {
                // The lambda form reads progress at draw time, as a fraction where 1 means full.
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
            }
        }
        // Tapping outside the menu closes it without calling either action.
        DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
            // Each item closes the menu before calling out, so the menu does not stay open if the
            // action removes or replaces the card.
            DropdownMenuItem(
                text = TrackedRepoCardSingletons.editItemText,
                onClick = {
                    showMenu = false
                    onEdit()
                },
                leadingIcon = TrackedRepoCardSingletons.editItemIcon
            )
            DropdownMenuItem(
                text = TrackedRepoCardSingletons.deleteItemText,
                onClick = {
                    showMenu = false
                    onUntrack()
                },
                leadingIcon = TrackedRepoCardSingletons.deleteItemIcon
            )
        }
    }
}
