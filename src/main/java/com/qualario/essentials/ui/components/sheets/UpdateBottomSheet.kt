package com.qualario.essentials.ui.components.sheets

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.qualario.essentials.domain.model.UpdateInfo

/** The release notes of [updateInfo]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateBottomSheet(
    updateInfo: UpdateInfo,
    isLoading: Boolean,
    onDismissRequest: () -> Unit
) {
    ModalBottomSheet(onDismissRequest = onDismissRequest) {
        Text(updateInfo.versionName, modifier = Modifier.padding(16.dp))
        Text(updateInfo.releaseNotes, modifier = Modifier.padding(16.dp))
    }
}
