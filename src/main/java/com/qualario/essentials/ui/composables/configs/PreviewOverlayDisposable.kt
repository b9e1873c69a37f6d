/*
 * Removes the preview overlay through the view model in two ways: when a composition effect is
 * disposed, or five seconds after the suspending helper starts.
 */
package com.qualario.essentials.ui.composables.configs

import android.content.Context

import androidx.compose.runtime.DisposableEffectResult

import com.qualario.essentials.viewmodels.MainViewModel

import kotlinx.coroutines.delay

private class PreviewOverlayDisposable(
    private val viewModel: MainViewModel,
    private val context: Context
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.removePreviewOverlay(context)
    }
}

private suspend fun removePreviewOverlayAfterDelay(
    viewModel: MainViewModel,
    context: Context
) {
    // If the coroutine is cancelled during this wait, the removal below does not run.
    delay(5000)
    viewModel.removePreviewOverlay(context)
}
