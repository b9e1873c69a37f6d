/*
 * Checks BatteriesWidgetReceiver end to end: a broadcast reaches the receiver, which writes into
 * the Glance state of each placed widget, and Glance's session, run by WorkManager, redraws the
 * widget views that the shadow AppWidgetManager hands back. Each test first resets the startup and
 * WorkManager singletons so those libraries start against the current application, places a widget
 * under a fresh id, then polls with waitUntil because the state writes and redraws finish
 * asynchronously.
 */
package com.qualario.essentials

import android.Manifest
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.qualario.essentials.data.repository.SettingsRepository
import com.qualario.essentials.services.widgets.BatteriesWidgetReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BatteriesWidgetReceiverTest {
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so the shadow is looked up for the current application's AppWidgetManager each
     * time.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(context))

    // Robolectric creates none of the manifest's providers, and the startup and WorkManager singletons outlive an earlier
    // test's application: clear them, then the merged startup provider initialises WorkManager (which runs Glance) anew.
    @Before
    fun startLibraries() {
        // Looked up by name through reflection, so a library renaming one of these static fields
        // makes getDeclaredField throw NoSuchFieldException.
        listOf(AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDefaultInstance",
            WorkManagerImpl::class.java to "sDelegatedInstance").forEach { (type, field) ->
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // The authority matches the one the merged startup provider is registered under.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
    }

    // A batteries widget on the home screen, with its own id (Glance keeps state stores per id for the whole JVM)
    private fun placeWidget(id: Int) {
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(context, BatteriesWidgetReceiver::class.java) }
        widgets.addInstalledProvider(info)
        // Binding ties the id to the receiver's component, so updates for that provider reach this
        // id.
        widgets.bindAppWidgetId(id, info.provider)
    }

    /**
     * Blocks on reading the Preferences Glance stores for this widget id.
     */
    private fun state(id: Int): Preferences =
        runBlocking { getAppWidgetState(context, PreferencesGlanceStateDefinition, AppWidgetId(id)) }

    /**
     * Each round advances the main looper 20 ms on its clock and then sleeps 20 ms of real time,
     * giving background work about ten seconds over 500 rounds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Collects TextView texts depth-first in child order, so the first entry is the topmost text
     * in the layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun powerConnectedWritesBondedDevicesBatteriesIntoWidgetState() {
        placeWidget(11)
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // The phone's own level 64 appears as the first drawn line, model name then 64%.
        shadowOf(context.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64)
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setBondedDevices(
            listOf("Buds" to 80, "Watch" to 35).mapIndexed { i, (name, level) ->
                ShadowBluetoothDevice.newInstance("00:11:22:33:44:0$i").also {
                    shadowOf(it).setName(name)
                    shadowOf(it).setBatteryLevel(level)
                }
            }.toSet()
        )
        val devicesKey = stringPreferencesKey("bluetooth_devices_battery")

        // Setting off: the list is cleared
        context.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        // Waits for the key to appear at all, since it is absent before the first broadcast.
        waitUntil { state(11)[devicesKey] != null }
        assertEquals("[]", state(11)[devicesKey])

        SettingsRepository(context).putBoolean(SettingsRepository.KEY_SHOW_BLUETOOTH_DEVICES, true)
        context.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        // The previous value is [], so waiting for any other value waits for the new write.
        waitUntil { state(11)[devicesKey] != "[]" }
        val json = state(11)[devicesKey]!!
        assertTrue(json, json.contains("\"name\":\"Buds\"") && json.contains("\"level\":80"))
        assertTrue(json, json.contains("\"name\":\"Watch\"") && json.contains("\"level\":35"))

        // Glance's session (run by WorkManager) draws them into the widget, after the phone's own battery
        waitUntil { widgets.getViewFor(11)?.let { "Watch  35%" in texts(it) } == true }
        val drawn = texts(widgets.getViewFor(11))
        assertEquals("${Build.MODEL}  64%", drawn.first())
        // Compared as a set because the bonded devices come from a set with no fixed order.
        assertEquals(setOf("Buds  80%", "Watch  35%"), drawn.drop(1).toSet())
    }

    @Test
    fun configurationChangeOnlyStampsThemeUpdateTime() {
        placeWidget(12)
        context.sendBroadcast(Intent(Intent.ACTION_CONFIGURATION_CHANGED))
        // Stamped and redrawn
        waitUntil { state(12)[longPreferencesKey("theme_update_time")] != null && widgets.getViewFor(12) != null }
        // Absent, not [], since this broadcast never wrote the device list.
        assertNull(state(12)[stringPreferencesKey("bluetooth_devices_battery")])
    }
}
