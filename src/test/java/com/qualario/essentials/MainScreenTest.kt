/*
 * Drives MainActivity under Robolectric through its Compose tree by toggling a feature switch,
 * opening a card whose child switch depends on permissions, and launching a feature from search.
 * The GitHub rule runs first, so the API setting is written before the activity starts. Helpers
 * find a switch by a surrounding title and scroll the main list to a card before clicking it.
 * Saved state is checked by building a fresh MainViewModel, which reads what the screen persisted.
 */
package com.qualario.essentials

import android.Manifest
import android.app.Application
import android.provider.Settings
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.qualario.essentials.viewmodels.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule(order = 0) val gitHub = GitHubStandIn()
    /**
     * Order 1 makes the activity launch only after the order 0 rule has written the GitHub
     * setting.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Matches the toggleable node that has some ancestor showing the title, because the title text
     * is a separate node from the switch; a title shown in two rows would match twice and make
     * onNode fail.
     */
    private fun switchOf(title: String) = rule.onNode(isToggleable() and hasAnyAncestor(hasText(title)))

    private fun openCard(title: String) {
        // Scrolls the first scrollable container until the card is composed, because a card below
        // the fold could not be found by the click.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        rule.onNodeWithText(title).performClick()
    }

    @Test
    fun switchTurnedOnShowsOnAndIsSaved() {
        switchOf("Calendar sync").performClick().assertIsOn()
        assertTrue(MainViewModel(app).isCalendarSyncEnabled.value)
    }

    @Test
    fun headerListsItsChildrenWhoseSwitchFollowsTheirPermissions() {
        openCard("Sound")
        // Before any permission is granted, the child switch is shown off and disabled.
        switchOf("Call vibrations").assertIsOff().assertIsNotEnabled()

        // Grants the phone-state permission and lists this package as an enabled notification
        // listener in secure settings. The view model's check is then rerun on the UI thread so
        // the switch reflects the new permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/.Listener")
        rule.runOnUiThread { rule.activity.viewModel.check(rule.activity) }
        switchOf("Call vibrations").assertIsEnabled()
    }

    @Test
    fun searchResultOpensItsFeature() {
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("App updates")
        rule.onNode(hasText("Track GitHub releases of your apps")).performClick()
        // Robolectric records the started activity instead of launching it, so the click's target
        // can be read back here.
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(AppUpdatesActivity::class.java.name, started.component?.className)
    }
}
