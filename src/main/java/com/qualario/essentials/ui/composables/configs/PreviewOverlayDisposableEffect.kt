package com.qualario.essentials.ui.composables.configs

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import com.qualario.essentials.viewmodels.MainViewModel

/**
 * Removes the preview overlay when the effect is disposed.
 */
class PreviewOverlayDisposableEffect(
    private val viewModel: MainViewModel,
    private val context: Context
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change, removing the overlay whether or
     * not a timed clear finished.
     */
    override fun dispose() {
        viewModel.removePreviewOverlay(context)
    }
}
