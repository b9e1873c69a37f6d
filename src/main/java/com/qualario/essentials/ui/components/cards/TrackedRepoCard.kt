package com.qualario.essentials.ui.components.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.qualario.essentials.domain.model.TrackedRepo

/** One tracked repository: its name and latest release; a tap runs [onPrimaryAction]. */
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
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceBright)
            .clickable(onClick = onPrimaryAction)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(repo.name, style = MaterialTheme.typography.titleMedium)
            Text(installStatus ?: repo.latestTagName, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
