/*
 * Renders a Glance home-screen widget from its stored preference state: a row for the phone, then
 * rows for Bluetooth devices decoded from a JSON string. The background, the device limit and the
 * empty message are also set from that state. Only the phone's battery level is read live from the
 * system.
 */
package com.qualario.essentials.services.widgets

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.google.gson.Gson
import com.qualario.essentials.R
import com.qualario.essentials.utils.BluetoothDeviceBattery

/** Home-screen widget with the phone's battery and the paired devices' batteries. */
class BatteriesWidget : GlanceAppWidget() {
    /**
     * All state reading happens inside Content, so this only installs the theme and the
     * composable.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent { GlanceTheme { Content() } }
    }

    // Reads the state that BatteriesWidgetReceiver writes; before its first write the defaults of the settings apply.
    @Composable
    private fun Content() {
        val context = LocalContext.current
        val prefs = currentState<Preferences>()
        // Defaults to false. The device rows do not depend on it, because it only decides whether
        // the no-devices message shows.
        val showDevices = prefs[booleanPreferencesKey("show_bluetooth_devices")] ?: false
        // take caps the rows. With the default 4 and six stored devices, the first four in stored
        // order show, and 0 hides them all.
        val maxDevices = prefs[intPreferencesKey("battery_widget_max_devices")] ?: 4
        // A missing key and a null parse both end as an empty list through orEmpty.
        val devices = prefs[stringPreferencesKey("bluetooth_devices_battery")]
            ?.let { Gson().fromJson(it, Array<BluetoothDeviceBattery>::class.java)?.toList() }.orEmpty()
        // Read live on each composition rather than from stored state, and 0 when the service is
        // unavailable.
        val phoneLevel = context.getSystemService(BatteryManager::class.java)
            ?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 0
        var modifier = GlanceModifier.fillMaxSize().padding(12.dp)
        // Only an explicit false removes the background, and a missing key counts as enabled.
        if (prefs[booleanPreferencesKey("battery_widget_background_enabled")] != false) {
            modifier = modifier.background(GlanceTheme.colors.widgetBackground).cornerRadius(16.dp)
        }
        Column(modifier) {
            // The phone row always comes first and is labelled with the device model.
            BatteryRow(R.drawable.rounded_phone_android_24, Build.MODEL, phoneLevel)
            devices.take(maxDevices).forEach { BatteryRow(R.drawable.rounded_bluetooth_24, it.name, it.level) }
            if (showDevices && devices.isEmpty()) {
                Text(context.getString(R.string.battery_notification_no_devices), style = TextStyle(color = GlanceTheme.colors.onSurface))
            }
        }
    }

    @Composable
    private fun BatteryRow(icon: Int, name: String, level: Int) {
        Row(GlanceModifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(ImageProvider(icon), contentDescription = null)
            // Renders text such as "Phone  85%", with two spaces before the level.
            Text("$name  $level%", GlanceModifier.padding(start = 8.dp), style = TextStyle(color = GlanceTheme.colors.onSurface))
        }
    }
}
