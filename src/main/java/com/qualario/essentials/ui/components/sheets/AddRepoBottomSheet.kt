package com.qualario.essentials.ui.components.sheets

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.qualario.essentials.viewmodels.AppUpdatesViewModel

/** Finds a repository by its URL and tracks it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddRepoBottomSheet(
    viewModel: AppUpdatesViewModel,
    onDismissRequest: () -> Unit,
    onTracked: () -> Unit
) {
    ModalBottomSheet(onDismissRequest = onDismissRequest, modifier = Modifier.padding(16.dp)) {
        AddRepoBottomSheetSingletons.lambda_1()
    }
}
