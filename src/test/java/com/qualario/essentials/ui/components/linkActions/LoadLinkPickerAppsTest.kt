/*
 * Verifies that loadLinkPickerApps fills separate lists of apps that can open a link and apps that
 * can share it, then clears the loading flag. Robolectric's package manager is given one https
 * VIEW activity and one text/plain SEND activity, so each list should hold exactly one entry.
 */
package com.qualario.essentials.ui.components.linkActions

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadLinkPickerAppsTest {
    @Test
    fun fillsOpenAndShareListsFromThePackageManagerAndEndsLoading() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val pm = shadowOf(context.packageManager)
        val viewer = ComponentName("org.example.browser", "org.example.browser.ViewActivity")
        val sharer = ComponentName("org.example.notes", "org.example.notes.ShareActivity")
        pm.addActivityIfNotPresent(viewer)
        pm.addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
        pm.addActivityIfNotPresent(sharer)
        pm.addIntentFilterForActivity(sharer, IntentFilter(Intent.ACTION_SEND, "text/plain"))

        val open = mutableStateOf(emptyList<ResolvedAppInfo>())
        val share = mutableStateOf(emptyList<ResolvedAppInfo>())
        val loading = mutableStateOf(true)
        // The Unconfined dispatcher starts the coroutine at once on the test thread instead of
        // scheduling it.
        CoroutineScope(Dispatchers.Unconfined).launch {
            loadLinkPickerApps(context, mutableStateOf(Uri.parse("https://example.org/a")), open, share, loading)
        }
        // Runs anything posted to the main looper so the function can finish and write its
        // results.
        shadowOf(Looper.getMainLooper()).idle()

        // Each list is compared by package and activity name: the viewer must not appear among
        // share targets, and the sharer must not appear among open targets.
        assertEquals(listOf(viewer), open.value.map { ComponentName(it.packageName, it.activityName) })
        assertEquals(listOf(sharer), share.value.map { ComponentName(it.packageName, it.activityName) })
        assertEquals(false, loading.value)
    }
}
