/*
 * Checks SearchRegistry queries against the application context and the deduplication done by
 * PermissionRegistry. Queries are expected to ignore surrounding spaces and case, to match
 * keywords and icon names, and to rank title prefix matches first.
 */
package com.qualario.essentials.domain.registry

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchRegistryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun findsFeaturesSettingsAndIconsButNothingForABlankQuery() {
        // Spaces and upper case in the query still give Watermark as the top result.
        assertEquals("Watermark", SearchRegistry.search(context, " WATERMARK ").first().title)

        val byKeyword = SearchRegistry.search(context, "fingerprint")
        assertTrue(byKeyword.any { it.title == "Enable app lock" && it.parentSetting == "App lock" })

        // The icon query yields exactly one result, whose highlight key equals its title.
        val icon = SearchRegistry.search(context, "zen").single()
        assertEquals("Do not disturb", icon.title)
        assertEquals("Do not disturb", icon.targetSettingHighlightKey)

        assertTrue(SearchRegistry.search(context, "   ").isEmpty())
    }

    @Test
    fun titlePrefixMatchesComeFirst() {
        val titles = SearchRegistry.search(context, "lock").map { it.title.lowercase() }
        // Takes the leading run of titles that start with lock; no title after that run may start
        // with lock.
        val prefixed = titles.takeWhile { it.startsWith("lock") }
        assertTrue(titles.toString(), prefixed.isNotEmpty() && titles.drop(prefixed.size).none { it.startsWith("lock") })
        assertTrue(titles.toString(), "app lock" in titles)
    }

    @Test
    fun permissionRegistryKeepsOneCopyPerTitleInFirstRegistrationOrder() {
        PermissionRegistry.register("perm", 2)
        PermissionRegistry.register("perm", 1)
        PermissionRegistry.register("perm", 2)
        val features = PermissionRegistry.getFeatures("perm")
        // The list fetched before this registration stays [2, 1], so getFeatures returns a
        // snapshot. The repeated 2 is kept once, at its first position.
        PermissionRegistry.register("perm", 3)
        assertEquals(listOf(2, 1), features)
        assertEquals(listOf(2, 1, 3), PermissionRegistry.getFeatures("perm"))
        // An unregistered key gives an empty list.
        assertTrue(PermissionRegistry.getFeatures("unknown").isEmpty())
    }
}
