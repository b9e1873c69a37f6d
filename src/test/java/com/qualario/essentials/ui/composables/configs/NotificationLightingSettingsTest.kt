/*
 * Exercises the notification lighting settings screen inside FeatureSettingsActivity, plus
 * MainViewModel's preview and pulse helpers. Activities are launched with ActivityScenario, so the
 * empty compose rule only finds their Compose trees. Preview overlays are read from Robolectric's
 * window manager shadow, which lets tests check when an overlay is added, reused or removed.
 * Persisted values are checked by building a new MainViewModel after the screen closes.
 */
package com.qualario.essentials.ui.composables.configs

import android.app.Application
import android.graphics.Color
import android.os.Looper
import android.view.WindowManager
import android.view.WindowManagerImpl
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.qualario.essentials.FeatureSettingsActivity
import com.qualario.essentials.MainActivity
import com.qualario.essentials.domain.model.AppSelection
import com.qualario.essentials.domain.model.NotificationLightingColorMode
import com.qualario.essentials.domain.model.NotificationLightingSide
import com.qualario.essentials.domain.model.NotificationLightingStyle
import com.qualario.essentials.utils.NotificationLightingPreview
import com.qualario.essentials.viewmodels.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import com.qualario.essentials.GitHubStandIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
class NotificationLightingSettingsTest {
    @get:Rule val gitHub = GitHubStandIn()
    @get:Rule val rule = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun open() = ActivityScenario.launch<FeatureSettingsActivity>(FeatureSettingsActivity.intent(app, "Notification lighting"))

    /**
     * Lists the views currently added to the application's window manager that are
     * NotificationLightingPreview overlays.
     */
    private fun overlays() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java) as WindowManagerImpl)
        .views.filterIsInstance<NotificationLightingPreview.OverlayView>()

    @Test
    fun searchResultOpensTheScreenWithItsRowHighlighted() {
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithContentDescription("Search").performClick()
            rule.onNode(hasSetTextAction()).performTextInput("corner radius")
            rule.onNodeWithText("Lighting corner radius").performClick()
        }
        // The search result starts FeatureSettingsActivity with a highlight extra naming the
        // corner_radius row.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("corner_radius", intent.getStringExtra(FeatureSettingsActivity.EXTRA_HIGHLIGHT))

        // The clock is driven by hand so the highlight is sampled exactly 800 ms after launch.
        rule.mainClock.autoAdvance = false
        ActivityScenario.launch<FeatureSettingsActivity>(intent).use {
            rule.mainClock.advanceTimeBy(800)
            // Samples the rightmost pixel at mid height of a row's text node; the highlighted
            // corner radius row must differ from the plain stroke thickness row.
            fun edge(text: String) = rule.onNodeWithText(text).captureToImage().asAndroidBitmap().let { it.getPixel(it.width - 1, it.height / 2) }
            assertNotEquals(edge("Stroke thickness"), edge("Corner radius"))
        }
    }

    @Test
    fun eachKindOfRowSavesAndANewViewModelReadsItBack() {
        open().use {
            rule.onAllNodes(isToggleable())[0].performClick() // only when the screen is off: on -> off
            rule.onNodeWithText("Glow").performClick()
            // Choosing Glow adds one preview overlay while the screen is open.
            assertEquals(1, overlays().size)
            // Clicking TOP removes it from the glow sides, leaving left, right and bottom.
            rule.onNodeWithContentDescription("TOP").performClick()
            rule.onAllNodesWithContentDescription("Increase")[0].performClick() // glow spread 8 -> 9, released
            rule.onNodeWithText("Custom").performClick()
            // Clicks the first clickable item inside the lazy colour list; the colour expected to
            // be saved is HSV hue 0, saturation 0.4, value 1.
            rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))[0].performClick()
        }
        assertTrue(overlays().isEmpty())

        val vm = MainViewModel(app)
        assertFalse(vm.onlyShowWhenScreenOff.value)
        assertEquals(NotificationLightingStyle.GLOW, vm.notificationLightingStyle.value)
        assertEquals(setOf(NotificationLightingSide.LEFT, NotificationLightingSide.RIGHT, NotificationLightingSide.BOTTOM), vm.notificationLightingGlowSides.value)
        // The glow spread is read back through loadNotificationLightingStrokeThickness, so both
        // settings share one stored value.
        assertEquals(9f, vm.loadNotificationLightingStrokeThickness(app))
        assertEquals(NotificationLightingColorMode.CUSTOM, vm.notificationLightingColorMode.value)
        assertEquals(Color.HSVToColor(floatArrayOf(0f, 0.4f, 1f)), vm.notificationLightingCustomColor.intValue)
    }

    @Test
    fun previewShowsTheGivenValuesUntilRemoved() {
        val vm = MainViewModel(app)
        vm.setNotificationLightingStyle(NotificationLightingStyle.INDICATOR, app)
        vm.triggerNotificationLightingWithRadiusAndThickness(app, 30f, 5f)
        // A single overlay of type TYPE_APPLICATION_OVERLAY holds the given corner radius 30 and
        // thickness 5.
        val overlay = overlays().single()
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, (overlay.layoutParams as WindowManager.LayoutParams).type)
        assertEquals(listOf(30f, 5f), listOf(overlay.params.cornerRadius, overlay.params.strokeThickness))

        vm.triggerNotificationLightingForIndicator(app, 10f, 20f, 2f)
        // The indicator trigger updates the existing overlay instead of adding a second one, and
        // keeps the INDICATOR style.
        assertEquals(overlay, overlays().single())
        with(overlay.params) { assertEquals(listOf(10f, 20f, 2f), listOf(indicatorX, indicatorY, indicatorScale)) }
        assertEquals(NotificationLightingStyle.INDICATOR, overlay.params.style)

        vm.removePreviewOverlay(app)
        assertTrue(overlays().isEmpty())
    }

    @Test
    fun triggerPulsesTheOverlayPulseCountTimesOverPulseDuration() {
        val vm = MainViewModel(app)
        // Two pulses over 1000 ms make each pulse 500 ms long. Alpha is near full at 250 ms, near
        // zero at 500 ms, full again at 750 ms, and 0 by 1150 ms.
        vm.saveNotificationLightingPulseCount(app, 2f)
        vm.saveNotificationLightingPulseDuration(app, 1000f)
        ShadowChoreographer.setPaused(true) // frames come only as the clock is moved
        vm.triggerNotificationLighting(app)
        val overlay = overlays().single()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(250))
        assertTrue(overlay.alpha > 0.9f)
        looper.idleFor(Duration.ofMillis(250))
        assertTrue(overlay.alpha < 0.1f)
        looper.idleFor(Duration.ofMillis(250))
        assertTrue(overlay.alpha > 0.9f)
        looper.idleFor(Duration.ofMillis(400))
        assertEquals(0f, overlay.alpha)
    }

    @Test
    fun appSelectionSavesAToggledAppAndShowsItToggledWhenOpenedAgain() {
        // Opens the app picker and waits up to 5 seconds for the list to contain this app,
        // labelled Essentials.
        fun openSheet() {
            rule.onNodeWithText("Select apps").performClick()
            rule.waitUntil(5000) { rule.onAllNodesWithText("Essentials").fetchSemanticsNodes().isNotEmpty() }
        }
        open().use {
            openSheet()
            rule.onNodeWithText("Essentials").performClick()
        }
        assertEquals(listOf(AppSelection(app.packageName, true)), MainViewModel(app).loadNotificationLightingSelectedApps(app))
        open().use {
            openSheet()
            // Reopening the screen shows the saved app switched on.
            rule.onNode(isToggleable() and hasParent(hasText("Essentials"))).assertIsOn()
        }
    }
}
