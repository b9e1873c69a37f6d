/*
 * Refreshes every BatteriesWidget instance when the system broadcasts a configuration change or a
 * power, battery or Bluetooth event. Glance handles the broadcast first. On a configuration change
 * the receiver waits briefly, stamps each widget's state with the current time and redraws it. On
 * the other events it reads paired Bluetooth device batteries if that is enabled and permitted,
 * saves them through SettingsRepository, copies them with the display settings into each widget's
 * Glance state and redraws. Both paths hold the broadcast open with goAsync until their coroutine
 * completes, and the battery path also asks another package for a fresh Mac battery reading.
 */
package com.qualario.essentials.services.widgets

import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.updateAppWidgetState
import com.google.gson.Gson
import com.qualario.essentials.data.repository.SettingsRepository
import com.qualario.essentials.utils.BluetoothBatteryUtils
import com.qualario.essentials.utils.PermissionUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class BatteriesWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * The single widget whose Glance ids are looked up and redrawn on both paths.
     */
    override val glanceAppWidget: GlanceAppWidget = BatteriesWidget()

    override fun onReceive(context: Context, intent: Intent) {
        // Runs Glance's own handling, including its reaction to ACTION_APPWIDGET_UPDATE, before
        // the extra work below.
        super.onReceive(context, intent)

        if (intent.action == Intent.ACTION_CONFIGURATION_CHANGED) {
            val glanceAppWidgetManager = GlanceAppWidgetManager(context)
            val scope = kotlinx.coroutines.MainScope()
            // Keeps the broadcast alive until the coroutine ends; null when Glance already holds it.
            val pendingResult = goAsync()
            scope.launch {
                try {
                    // Waits 500 ms, so the redraw happens after the change has been delivered
                    // rather than at the moment the broadcast arrives.
                    kotlinx.coroutines.delay(500)
                    val glanceIds = glanceAppWidgetManager.getGlanceIds(BatteriesWidget::class.java)
                    glanceIds.forEach { id ->
                        androidx.glance.appwidget.state.updateAppWidgetState(context, id) { prefs ->
                            prefs[androidx.datastore.preferences.core.longPreferencesKey("theme_update_time")] = System.currentTimeMillis()
                        }
                        // A fresh timestamp differs from any stored value, so each widget gets
                        // changed state to render even though its battery data is unchanged.
                        glanceAppWidget.update(context, id)
                    }
                } catch (e: Exception) {
                    android.util.Log.e("BatteriesWidget", "Error updating widget on config change", e)
                } finally {
                    pendingResult?.finish()
                }
            }
            // Returning here means a configuration change neither reads device batteries nor sends
            // the request broadcast below.
            return
        }

        // Handle battery/bluetooth updates
        if (intent.action == Intent.ACTION_POWER_CONNECTED ||
            intent.action == Intent.ACTION_POWER_DISCONNECTED ||
            intent.action == Intent.ACTION_BATTERY_LOW ||
            intent.action == Intent.ACTION_BATTERY_OKAY ||
            intent.action == "android.bluetooth.device.action.BATTERY_LEVEL_CHANGED" ||
            intent.action == BluetoothDevice.ACTION_ACL_CONNECTED ||
            intent.action == BluetoothDevice.ACTION_ACL_DISCONNECTED ||
            intent.action == BluetoothAdapter.ACTION_STATE_CHANGED ||
            intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {

            val glanceAppWidgetManager = GlanceAppWidgetManager(context)
            val scope = kotlinx.coroutines.MainScope()
            val pendingResult = goAsync()

            // A failure is logged as on a configuration change, and the broadcast ends either way.
            scope.launch(CoroutineExceptionHandler { _, e -> android.util.Log.e("BatteriesWidget", "Error updating widget batteries", e) }) {
                val settingsRepository = SettingsRepository(context)
                val hasBluetoothPermission = PermissionUtils.hasBluetoothPermission(context)
                val isEnabled = settingsRepository.isBluetoothDevicesEnabled
                // The list is read only when the setting and the permission both allow it.
                // Otherwise it is empty, and that empty list is still saved and pushed, which
                // clears any devices shown before.
                val batteryList = if (isEnabled && hasBluetoothPermission) {
                    BluetoothBatteryUtils.getPairedDevicesBattery(context)
                } else emptyList()
                // Saved before the widgets are updated, so the repository holds the same list the
                // widgets receive.
                settingsRepository.saveBluetoothDevicesBattery(batteryList)

                val maxDevices = settingsRepository.batteryWidgetMaxDevices
                val isBackgroundEnabled = settingsRepository.isBatteryWidgetBackgroundEnabled
                val gson = Gson()
                // Serialized once and shared by every widget id. With no devices the string is
                // "[]".
                val devicesJson = gson.toJson(batteryList)

                val glanceIds = glanceAppWidgetManager.getGlanceIds(BatteriesWidget::class.java)
                glanceIds.forEach { id ->
                    updateAppWidgetState(context, id) { prefs ->
                        prefs[booleanPreferencesKey("show_bluetooth_devices")] = isEnabled
                        prefs[stringPreferencesKey("bluetooth_devices_battery")] = devicesJson
                        prefs[intPreferencesKey("battery_widget_max_devices")] = maxDevices
                        prefs[booleanPreferencesKey("battery_widget_background_enabled")] = isBackgroundEnabled
                    }
                    // State is written before update, so the redraw reads the values just stored.
                    glanceAppWidget.update(context, id)
                }
            }.invokeOnCompletion { pendingResult?.finish() }

            // ── Request fresh Mac battery from AirSync ──────────────────────────
            // Sent on every update trigger handled above.
            try {
                // Sent right away, without waiting for the coroutine above. Any failure is
                // swallowed, so it cannot affect the widget refresh, which has already been
                // launched.
                val airSyncReq = Intent("com.exampledev.airsync.action.REQUEST_MAC_BATTERY").apply {
                    setPackage("com.exampledev.airsync")
                }
                // The package set on the intent limits delivery to that one app, and the
                // permission argument delivers it only to receivers holding that permission.
                context.sendBroadcast(
                    airSyncReq,
                    "com.exampledev.permission.ESSENTIALS_AIRSYNC_BRIDGE"
                )
            } catch (_: Exception) { }
        }
    }
}
