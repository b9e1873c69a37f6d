/*
 * Publishes loaded open-with and share-with app lists into Compose state and ends the loading
 * phase.
 */
package com.qualario.essentials.ui.components.linkActions

import androidx.compose.runtime.MutableState

internal fun applyLoadedApps(
    open: List<ResolvedAppInfo>,
    share: List<ResolvedAppInfo>,
    baseOpenWithApps: MutableState<List<ResolvedAppInfo>>,
    baseShareWithApps: MutableState<List<ResolvedAppInfo>>,
    isLoadingApps: MutableState<Boolean>
) {
    baseOpenWithApps.value = open
    baseShareWithApps.value = share
    // Cleared last, so loading ends only after both lists are set.
    isLoadingApps.value = false
}
