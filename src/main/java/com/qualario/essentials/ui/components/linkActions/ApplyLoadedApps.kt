package com.qualario.essentials.ui.components.linkActions

import androidx.compose.runtime.MutableState

internal fun applyLoadedApps(
    open: List<ResolvedAppInfo>,
    share: List<ResolvedAppInfo>,
    baseOpenWithAppsDelegate: MutableState<List<ResolvedAppInfo>>,
    baseShareWithAppsDelegate: MutableState<List<ResolvedAppInfo>>,
    isLoadingAppsDelegate: MutableState<Boolean>
) {
    baseOpenWithAppsDelegate.value = open
    baseShareWithAppsDelegate.value = share
    // Loading ends only after both lists are assigned, in this single main-thread call.
    isLoadingAppsDelegate.value = false
}
