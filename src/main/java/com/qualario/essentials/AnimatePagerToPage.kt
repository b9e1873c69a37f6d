/*
 * Animates this pager's scroll to the given page, suspending the caller.
 */
package com.qualario.essentials

import androidx.compose.foundation.pager.PagerState

private suspend fun PagerState.animatePagerToPage(index: Int) {
    animateScrollToPage(index)
}
