/*
 * Shows a centered, enlarged loading indicator in the app theme while MainViewModel's check runs.
 * The file-level opt-in is needed because LoadingIndicator belongs to Material 3's experimental
 * expressive API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3ExpressiveApi::class)

package com.qualario.essentials

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LoadingIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.qualario.essentials.ui.theme.EssentialsTheme
import com.qualario.essentials.viewmodels.MainViewModel

val loadingScreenContent: @Composable () -> Unit = 
    @androidx.compose.runtime.Composable {
        Box(
            modifier = Modifier.Companion.fillMaxSize(),
            contentAlignment = Alignment.Companion.Center
        ) {
            // scale(5f) enlarges only the drawing around its center, and layout still measures the
            // indicator at its normal size.
            LoadingIndicator(
                modifier = Modifier.Companion.scale(5f)
            )
        }
    }


val shortcutHandlerContent: @Composable () -> Unit = 
    @androidx.compose.runtime.Composable {
        // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so other
        // callers in the same activity share it.
        val viewModel = viewModel<MainViewModel>(

        )
        val context = LocalContext.current
        // Keyed on Unit, so check runs once when this enters composition, not again on each
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.check(context)
        }
        EssentialsTheme(
            pitchBlack = viewModel.isPitchBlackThemeEnabled.value,
            content = loadingScreenContent
        )
    }
