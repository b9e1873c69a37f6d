/*
 * Checks that a long press on a FeatureCard opens its menu through the shared MenuStateManager,
 * and that picking Pin runs the callback and closes the menu. Both cards share one manager, so
 * activeId must name the card that was pressed.
 */
package com.qualario.essentials.ui.components.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.qualario.essentials.ui.state.LocalMenuStateManager
import com.qualario.essentials.ui.state.MenuStateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureCardTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun longPressOpensTheGivenMenuItemsAndMarksTheCardActive() {
        val menu = MenuStateManager()
        val calls = mutableListOf<String>()
        rule.setContent {
            CompositionLocalProvider(LocalMenuStateManager provides menu) {
                Column {
                    // Only the first card gets pin and help callbacks; its menu is then expected
                    // to show Pin and What is this?.
                    FeatureCard("First", false, {}, {}, onPinToggle = { calls += "pin" }, onHelpClick = { calls += "help" })
                    FeatureCard("Second", false, {}, {})
                }
            }
        }
        rule.onNodeWithText("First").performTouchInput { longClick() }
        assertEquals("First", menu.activeId)
        rule.onNodeWithText("What is this?").assertExists()
        rule.onNodeWithText("Pin").performClick()
        // Lets the click's state changes settle before checking that the callback ran once and
        // activeId was cleared.
        rule.waitForIdle()
        assertEquals(listOf("pin"), calls)
        assertNull(menu.activeId)
    }
}
