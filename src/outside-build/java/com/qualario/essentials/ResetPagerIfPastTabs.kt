/*
 * Snaps the pager to page 0 without animation when its current page lies past the last tab.
 */
package com.qualario.essentials

import androidx.compose.foundation.pager.PagerState
import com.qualario.essentials.domain.DIYTabs
import kotlin.enums.EnumEntries

private suspend fun PagerState.resetPagerIfPastTabs(tabs: EnumEntries<DIYTabs>) {
    if (currentPage >= tabs.size) {
        scrollToPage(0)
    }
}
