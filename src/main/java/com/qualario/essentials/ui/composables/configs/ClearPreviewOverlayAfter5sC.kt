/*
 * Suspends for five seconds, then asks the view model to remove the preview overlay.
 */
package com.qualario.essentials.ui.composables.configs

import android.content.Context
import com.qualario.essentials.viewmodels.MainViewModel
import kotlinx.coroutines.delay

internal suspend fun clearPreviewOverlayAfter5sC(
    viewModel: MainViewModel,
    context: Context
) {
    // If the calling coroutine is cancelled during this wait, the removal never runs.
    delay(5000)
    viewModel.removePreviewOverlay(context)
}
