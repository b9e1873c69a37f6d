/*
 * Turns pager page changes into haptic ticks and suspends until its coroutine is cancelled.
 */
package com.qualario.essentials.ui.components.linkActions

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.hapticfeedback.HapticFeedback

suspend fun observePageHaptics(
    pagerState: PagerState,
    haptic: HapticFeedback
) {
    // snapshotFlow emits the starting page, then only changed values.
    snapshotFlow { pagerState.currentPage }
        .collect(HapticPageCollector(haptic))
}
