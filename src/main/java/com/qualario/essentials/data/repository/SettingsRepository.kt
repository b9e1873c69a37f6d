/*
 * Reads and writes typed values in the private essentials_prefs file, with named accessors for the
 * GitHub and battery settings. Each put runs its own edit and apply, so the in-memory value
 * changes at once and the disk write happens asynchronously. Using the application context means
 * the repository holds no reference to the activity that built it.
 */
package com.qualario.essentials.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.qualario.essentials.utils.BluetoothDeviceBattery

/** The app's settings, kept in one SharedPreferences file. */
class SettingsRepository(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    fun getFloat(key: String, default: Float): Float = prefs.getFloat(key, default)
    fun putFloat(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()
    /**
     * A missing key reads as null, and putString with null removes the key.
     */
    fun getString(key: String): String? = prefs.getString(key, null)
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    /**
     * A missing set reads as an empty set, never null.
     */
    fun getStringSet(key: String): Set<String> = prefs.getStringSet(key, null).orEmpty()

    /**
     * A blank token counts as none: "  " gives null, so requests go out unauthenticated.
     */
    fun getGitHubToken(): String? = getString(KEY_GITHUB_TOKEN)?.takeIf { it.isNotBlank() }

    /** Base URL of the GitHub REST API; a setting so that it can point at another server. */
    var gitHubApiBaseUrl: String
        get() = getString(KEY_GITHUB_API_BASE_URL) ?: DEFAULT_GITHUB_API_BASE_URL
        set(value) = putString(KEY_GITHUB_API_BASE_URL, value)

    val isBluetoothDevicesEnabled: Boolean get() = getBoolean(KEY_SHOW_BLUETOOTH_DEVICES)
    /**
     * These defaults apply only when the key was never written: Bluetooth devices off, at most 4
     * devices, background on.
     */
    val batteryWidgetMaxDevices: Int get() = getInt(KEY_BATTERY_WIDGET_MAX_DEVICES, 4)
    val isBatteryWidgetBackgroundEnabled: Boolean get() = getBoolean(KEY_BATTERY_WIDGET_BACKGROUND, true)

    /**
     * The list is stored as one JSON string under KEY_BLUETOOTH_DEVICES_BATTERY, replacing what
     * was there.
     */
    fun saveBluetoothDevicesBattery(devices: List<BluetoothDeviceBattery>) =
        putString(KEY_BLUETOOTH_DEVICES_BATTERY, Gson().toJson(devices))

    companion object {
        const val PREFS_NAME = "essentials_prefs"
        const val KEY_GITHUB_TOKEN = "github_token"
        const val KEY_GITHUB_API_BASE_URL = "github_api_base_url"
        const val DEFAULT_GITHUB_API_BASE_URL = "https://api.github.com"
        const val KEY_SHOW_BLUETOOTH_DEVICES = "show_bluetooth_devices"
        const val KEY_BATTERY_WIDGET_MAX_DEVICES = "battery_widget_max_devices"
        const val KEY_BATTERY_WIDGET_BACKGROUND = "battery_widget_background_enabled"
        const val KEY_BLUETOOTH_DEVICES_BATTERY = "bluetooth_devices_battery"
    }
}
