/*
 * Smoke tests that MainActivity shows several feature cards and that AppUpdatesActivity starts
 * into its empty state. In the main test the GitHub rule is ordered ahead of the activity rule, so
 * the API setting is written before launch.
 */
package com.qualario.essentials

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule(order = 0) val gitHub = GitHubStandIn()
    @get:Rule(order = 1) val main = createAndroidComposeRule<MainActivity>()

    @Test
    fun mainActivityShowsTheFeatureCards() {
        main.onNodeWithText("Freeze").assertIsDisplayed()
        main.onNodeWithText("Watermark").assertIsDisplayed()
        main.onNodeWithText("Location reached").assertIsDisplayed()
    }
}

@RunWith(RobolectricTestRunner::class)
class AppUpdatesStartTest {
    @get:Rule val updates = createAndroidComposeRule<AppUpdatesActivity>()

    @Test
    fun appUpdatesActivityShowsItsEmptyState() {
        // A fresh test app tracks no repositories, so the empty message is expected.
        updates.onNodeWithText("No repositories tracked yet").assertIsDisplayed()
    }
}
