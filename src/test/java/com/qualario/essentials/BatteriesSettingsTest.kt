/*
 * Opens the Batteries settings screen through FeatureSettingsActivity and checks that the
 * Bluetooth devices switch only turns on once the connect and scan permissions come back granted,
 * and that the max-devices slider stores a whole number that survives relaunching the screen.
 * Permission answers are fed by calling onRequestPermissionsResult on the activity with the
 * request code Robolectric recorded.
 */
package com.qualario.essentials

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatteriesSettingsTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * A getter, so every use asks for the current application.
     */
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun launch() = ActivityScenario.launch<FeatureSettingsActivity>(FeatureSettingsActivity.intent(context, "Batteries"))

    @Test
    fun bluetoothDevicesAskForPermissionAndTurnOnOnceGranted() {
        val scenario = launch()
        // The AirSync row shows its install button here, so the first switch is the Bluetooth one.
        val btSwitch = rule.onAllNodes(isToggleable())[0]
        btSwitch.performClick()
        // Still off: tapping only requests the permissions.
        btSwitch.assertIsOff()

        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            val perms = arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
            assertArrayEquals(perms, request.requestedPermissions)
            // Granted in the shadow before the callback, so any permission check the screen makes
            // there succeeds.
            shadowOf(context).grantPermissions(*perms)
            activity.onRequestPermissionsResult(request.requestCode, perms, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        }
        btSwitch.assertIsOn()
    }

    @Test
    fun cancelledPermissionRequestLeavesBluetoothOff() {
        val scenario = launch()
        val btSwitch = rule.onAllNodes(isToggleable())[0]
        btSwitch.performClick()
        // An interrupted request answers with no permissions at all.
        scenario.onActivity { activity ->
            activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode, emptyArray(), IntArray(0))
        }
        btSwitch.assertIsOff()
    }

    @Test
    fun maxDevicesSliderSavesWholeNumber() {
        val scenario = launch()
        // Sets 5.4 through the semantics action; the label then reads 5, not 5.4.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(5.4f) }
        rule.onNodeWithText("5").assertExists()
        // Shown again from the saved setting after a restart of the screen
        scenario.close()
        launch()
        rule.onNodeWithText("5").assertExists()
    }
}
