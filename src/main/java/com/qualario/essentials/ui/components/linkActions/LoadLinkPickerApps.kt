/*
 * Looks up apps that can open or share the current URI, then hands both lists to applyLoadedApps
 * on the main thread, which stores them and clears the loading flag.
 */
package com.qualario.essentials.ui.components.linkActions

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadLinkPickerApps(
    context: Context,
    currentUri: MutableState<Uri?>,
    baseOpenWithApps: MutableState<List<ResolvedAppInfo>>,
    baseShareWithApps: MutableState<List<ResolvedAppInfo>>,
    isLoadingApps: MutableState<Boolean>
) {
    // Read once, so both queries use the same URI even if the state changes meanwhile.
    val uri = currentUri.value

    // Get both sets of apps: those to open the URI with and those to share it with
    val openWithApps = queryOpenWithApps(context, uri)
    val sharedWithApps = queryShareWithApps(context, uri)

    // Only the state writes move to the main dispatcher; the queries above run in the caller's
    // context.
    withContext(Dispatchers.Main) {
        applyLoadedApps(
            openWithApps,
            sharedWithApps,
            baseOpenWithApps,
            baseShareWithApps,
            isLoadingApps
        )
    }
}
