/*
 * Holds the app's screen state as Compose state objects and keeps each setting in step with a
 * SettingsRepository store. Each stored setting field reads its saved value once, when the view
 * model is built. Most setters then write the new value both to its state and to the store, under
 * a key from the companion object, so observing screens recompose and the value is there after a
 * restart. Permission flags are never stored and change only when check() runs. Lighting previews
 * are assembled from the current state by previewParams and drawn through one shared
 * NotificationLightingPreview.
 */
package com.qualario.essentials.viewmodels

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualario.essentials.data.repository.SettingsRepository
import com.qualario.essentials.data.repository.UpdateRepository
import com.qualario.essentials.domain.model.AppSelection
import com.qualario.essentials.domain.model.NotificationLightingColorMode
import com.qualario.essentials.domain.model.NotificationLightingSide
import com.qualario.essentials.domain.model.NotificationLightingStyle
import com.qualario.essentials.domain.model.UpdateInfo
import com.qualario.essentials.utils.NotificationLightingPreview
import com.qualario.essentials.utils.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.roundToInt

/** The app-wide state: permission states and every setting the screens show, saved through [settingsRepository]. */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    // The activities' factory builds a view model through this form with the activity's own
    // application; through the other it would reuse the first application it was ever given.
    constructor(application: Application, @Suppress("UNUSED_PARAMETER") state: SavedStateHandle) : this(application)

    /**
     * Declared before every field that reads from it, because Kotlin runs property initializers in
     * order; moving it below them would make those initializers use it before it is set.
     */
    val settingsRepository = SettingsRepository(application)
    /**
     * Built on the same store, so update settings and the settings below share one backing
     * repository.
     */
    val updateRepository = UpdateRepository(settingsRepository)

    /**
     * One calendar as offered to the user, with isSelected marking whether it is chosen; instances
     * are kept in availableCalendars.
     */
    data class CalendarAccount(val id: Long, val name: String, val accountName: String, val isSelected: Boolean)

    // Permission states, read from the system by check()
    val isPostNotificationsEnabled = mutableStateOf(false)
    /**
     * True only when a service of this app's own package appears in the system's enabled
     * accessibility list.
     */
    val isAccessibilityEnabled = mutableStateOf(false)
    val isNotificationListenerEnabled = mutableStateOf(false)
    val isWriteSecureSettingsEnabled = mutableStateOf(false)
    val isDeviceAdminEnabled = mutableStateOf(false)
    val isReadPhoneStateEnabled = mutableStateOf(false)
    val isBluetoothPermissionGranted = mutableStateOf(false)

    /**
     * These values come from the store once, at construction; later changes go through the setters
     * below, so values written to the store by other code are not picked up by an existing view
     * model.
     */
    val isPitchBlackThemeEnabled = mutableStateOf(bool(KEY_PITCH_BLACK))
    val isAppLockEnabled = mutableStateOf(bool(KEY_APP_LOCK))
    val isAmbientMusicGlanceEnabled = mutableStateOf(bool(KEY_AMBIENT_MUSIC_GLANCE))
    val isCalendarSyncEnabled = mutableStateOf(bool(KEY_CALENDAR_SYNC))
    val isCallVibrationsEnabled = mutableStateOf(bool(KEY_CALL_VIBRATIONS))
    val isScreenLockedSecurityEnabled = mutableStateOf(bool(KEY_SCREEN_LOCKED_SECURITY))

    val isAirSyncConnectionEnabled = mutableStateOf(bool(KEY_AIRSYNC_CONNECTION))
    /**
     * These three read typed properties of the repository rather than bool(), and their setters
     * use the matching keys from SettingsRepository's own companion.
     */
    val isBluetoothDevicesEnabled = mutableStateOf(settingsRepository.isBluetoothDevicesEnabled)
    val batteryWidgetMaxDevices = mutableIntStateOf(settingsRepository.batteryWidgetMaxDevices)
    val isBatteryWidgetBackgroundEnabled = mutableStateOf(settingsRepository.isBatteryWidgetBackgroundEnabled)

    /**
     * Unlike most flags, these two default to true when never saved.
     */
    val onlyShowWhenScreenOff = mutableStateOf(bool(KEY_ONLY_SCREEN_OFF, true))
    val skipSilentNotifications = mutableStateOf(bool(KEY_SKIP_SILENT, true))
    val skipPersistentNotifications = mutableStateOf(bool(KEY_SKIP_PERSISTENT))
    val isAmbientDisplayEnabled = mutableStateOf(bool(KEY_AMBIENT_DISPLAY))
    val isAmbientShowLockScreenEnabled = mutableStateOf(bool(KEY_AMBIENT_SHOW_LOCK_SCREEN))
    /**
     * A missing or unknown saved name falls back to STROKE instead of failing; see enumOrDefault.
     */
    val notificationLightingStyle = mutableStateOf(
        enumOrDefault(settingsRepository.getString(KEY_LIGHTING_STYLE), NotificationLightingStyle.STROKE)
    )
    val notificationLightingColorMode = mutableStateOf(
        enumOrDefault(settingsRepository.getString(KEY_LIGHTING_COLOR_MODE), NotificationLightingColorMode.SYSTEM)
    )
    /**
     * Falls back to DEFAULT_CUSTOM_COLOR when never saved.
     */
    val notificationLightingCustomColor = mutableIntStateOf(settingsRepository.getInt(KEY_LIGHTING_CUSTOM_COLOR, DEFAULT_CUSTOM_COLOR))
    // Saved as names joined by commas; never saved means all four sides.
    val notificationLightingGlowSides = mutableStateOf(
        settingsRepository.getString(KEY_LIGHTING_GLOW_SIDES)
            ?.split(',')?.filter { it.isNotEmpty() }?.map { NotificationLightingSide.valueOf(it) }?.toSet()
            ?: NotificationLightingSide.entries.toSet()
    )
    /**
     * Defaults when never saved: indicator X 50, Y 2, scale 1, one pulse, and a pulse duration of
     * 3000 ms.
     */
    val notificationLightingIndicatorX = mutableFloatStateOf(settingsRepository.getFloat(KEY_LIGHTING_INDICATOR_X, 50f))
    val notificationLightingIndicatorY = mutableFloatStateOf(settingsRepository.getFloat(KEY_LIGHTING_INDICATOR_Y, 2f))
    val notificationLightingIndicatorScale = mutableFloatStateOf(settingsRepository.getFloat(KEY_LIGHTING_INDICATOR_SCALE, 1f))
    val notificationLightingPulseCount = mutableIntStateOf(settingsRepository.getInt(KEY_LIGHTING_PULSE_COUNT, 1))
    val notificationLightingPulseDuration = mutableIntStateOf(settingsRepository.getInt(KEY_LIGHTING_PULSE_DURATION, 3000))

    val isPreReleaseCheckEnabled = mutableStateOf(bool(KEY_PRE_RELEASE_CHECK))
    val isUpdateNotificationEnabled = mutableStateOf(bool(KEY_UPDATE_NOTIFICATION, true))
    /**
     * Update state lives only in memory; checkForUpdates sets isCheckingUpdate before its
     * background task starts.
     */
    val isUpdateAvailable = mutableStateOf(false)
    val isCheckingUpdate = mutableStateOf(false)
    val updateInfo = mutableStateOf<UpdateInfo?>(null)
    /**
     * A plain var, not Compose state, so changing it does not recompose any screen; it is read
     * from the store only once, at construction.
     */
    var lastUpdateCheckTime: Long = settingsRepository.getLong(KEY_LAST_UPDATE_CHECK)

    /**
     * Read through the repository's own token getter rather than a key from this class.
     */
    val gitHubToken = mutableStateOf<String?>(settingsRepository.getGitHubToken())
    val selectedCalendarIds = mutableStateOf(settingsRepository.getStringSet(KEY_SELECTED_CALENDARS))
    /**
     * A snapshot list, so adding or removing calendars is observed by Compose without replacing
     * the list.
     */
    val availableCalendars = mutableStateListOf<CalendarAccount>()
    /**
     * Stays empty until loadUserDictionaryWords runs.
     */
    val userDictionaryWords = mutableStateOf<Map<String, Int>>(emptyMap())

    /**
     * One instance serves every trigger and remove method, so removal goes through the same object
     * that showed the preview.
     */
    private val lightingPreview = NotificationLightingPreview()

    private fun bool(key: String, default: Boolean = false) = settingsRepository.getBoolean(key, default)

    /**
     * Updates the Compose state first and then persists it; every boolean setter below goes
     * through here, so the two never disagree after a call.
     */
    private fun setBoolean(state: androidx.compose.runtime.MutableState<Boolean>, key: String, value: Boolean) {
        state.value = value
        settingsRepository.putBoolean(key, value)
    }

    /** Reads the permission states that the features' switches depend on. */
    fun check(context: Context) {
        val pkg = context.packageName
        // From Android 13 notifications need the runtime permission; on older versions the
        // app-level notification switch is read instead.
        isPostNotificationsEnabled.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            granted(context, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        // The setting is a colon-separated list of "package/class" names and may be null when none
        // are enabled. For example "a.b/a.b.Svc:c.d/.X" gives packages a.b and c.d; an empty
        // string splits into one empty entry, which matches nothing.
        val services = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES).orEmpty()
        isAccessibilityEnabled.value = services.split(':').any { it.substringBefore('/') == pkg }
        // The listener check compares package names from the set of enabled listener packages.
        isNotificationListenerEnabled.value = NotificationManagerCompat.getEnabledListenerPackages(context).contains(pkg)
        // This permission is only checked here; it cannot be granted through a runtime dialog, so
        // nothing in this class requests it.
        isWriteSecureSettingsEnabled.value = granted(context, Manifest.permission.WRITE_SECURE_SETTINGS)
        val dpm = context.getSystemService(DevicePolicyManager::class.java)
        // A missing service or a null admin list both count as no admins, giving false.
        isDeviceAdminEnabled.value = dpm?.activeAdmins.orEmpty().any { it.packageName == pkg }
        isReadPhoneStateEnabled.value = granted(context, Manifest.permission.READ_PHONE_STATE)
        isBluetoothPermissionGranted.value = PermissionUtils.hasBluetoothPermission(context)
    }

    /**
     * Compares the app's own grant state for one permission against PERMISSION_GRANTED.
     */
    private fun granted(context: Context, permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun requestNotificationPermission(activity: Activity) {
        // Below Android 13 there is no runtime permission to ask for, so the call does nothing.
        // The answer arrives in the activity's permission result callback with request code
        // REQUEST_POST_NOTIFICATIONS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_POST_NOTIFICATIONS)
        }
    }

    /** Looks for a newer release of this app in the background. */
    fun checkForUpdates(context: Context) {
        // Set on the calling thread before the launch, so the screen shows the check as running at
        // once.
        isCheckingUpdate.value = true
        // Runs on the IO dispatcher inside viewModelScope, so the job is cancelled when the view
        // model is cleared; the application context is passed so the task holds no activity.
        viewModelScope.launch(Dispatchers.IO) { UpdateCheckTask(context.applicationContext, this@MainViewModel).run() }
    }

    /**
     * Each of these setters stores one flag through setBoolean under its own key.
     */
    fun setAppLockEnabled(enabled: Boolean, context: Context) = setBoolean(isAppLockEnabled, KEY_APP_LOCK, enabled)
    fun setAmbientMusicGlanceEnabled(enabled: Boolean) = setBoolean(isAmbientMusicGlanceEnabled, KEY_AMBIENT_MUSIC_GLANCE, enabled)
    fun setCalendarSyncEnabled(enabled: Boolean, context: Context) = setBoolean(isCalendarSyncEnabled, KEY_CALENDAR_SYNC, enabled)
    fun setCallVibrationsEnabled(enabled: Boolean) = setBoolean(isCallVibrationsEnabled, KEY_CALL_VIBRATIONS, enabled)
    fun setScreenLockedSecurityEnabled(enabled: Boolean, context: Context) =
        setBoolean(isScreenLockedSecurityEnabled, KEY_SCREEN_LOCKED_SECURITY, enabled)

    fun setAirSyncConnectionEnabled(enabled: Boolean, context: Context) = setBoolean(isAirSyncConnectionEnabled, KEY_AIRSYNC_CONNECTION, enabled)
    /**
     * Uses SettingsRepository's key, the same one the repository property read at construction.
     */
    fun setBluetoothDevicesEnabled(enabled: Boolean, context: Context) =
        setBoolean(isBluetoothDevicesEnabled, SettingsRepository.KEY_SHOW_BLUETOOTH_DEVICES, enabled)

    /**
     * Stores the count as given, in state and under SettingsRepository's key.
     */
    fun setBatteryWidgetMaxDevices(count: Int, context: Context) {
        batteryWidgetMaxDevices.intValue = count
        settingsRepository.putInt(SettingsRepository.KEY_BATTERY_WIDGET_MAX_DEVICES, count)
    }

    fun setBatteryWidgetBackgroundEnabled(enabled: Boolean, context: Context) =
        setBoolean(isBatteryWidgetBackgroundEnabled, SettingsRepository.KEY_BATTERY_WIDGET_BACKGROUND, enabled)

    fun setOnlyShowWhenScreenOff(enabled: Boolean, context: Context) = setBoolean(onlyShowWhenScreenOff, KEY_ONLY_SCREEN_OFF, enabled)
    fun setSkipSilentNotifications(enabled: Boolean, context: Context) = setBoolean(skipSilentNotifications, KEY_SKIP_SILENT, enabled)
    fun setSkipPersistentNotifications(enabled: Boolean, context: Context) = setBoolean(skipPersistentNotifications, KEY_SKIP_PERSISTENT, enabled)
    fun setAmbientDisplayEnabled(enabled: Boolean, context: Context) = setBoolean(isAmbientDisplayEnabled, KEY_AMBIENT_DISPLAY, enabled)
    fun setAmbientShowLockScreenEnabled(enabled: Boolean, context: Context) =
        setBoolean(isAmbientShowLockScreenEnabled, KEY_AMBIENT_SHOW_LOCK_SCREEN, enabled)

    /**
     * Stored by enum name and read back through enumOrDefault, so renaming an enum constant makes
     * older saved values fall back to the default.
     */
    fun setNotificationLightingStyle(style: NotificationLightingStyle, context: Context) {
        notificationLightingStyle.value = style
        settingsRepository.putString(KEY_LIGHTING_STYLE, style.name)
    }

    fun setNotificationLightingColorMode(mode: NotificationLightingColorMode, context: Context) {
        notificationLightingColorMode.value = mode
        settingsRepository.putString(KEY_LIGHTING_COLOR_MODE, mode.name)
    }

    fun setNotificationLightingCustomColor(color: Int, context: Context) {
        notificationLightingCustomColor.intValue = color
        settingsRepository.putInt(KEY_LIGHTING_CUSTOM_COLOR, color)
    }

    /**
     * Saved as names joined by commas, the format the glow sides field parses at construction.
     */
    fun setNotificationLightingGlowSides(sides: Set<NotificationLightingSide>, context: Context) {
        notificationLightingGlowSides.value = sides
        settingsRepository.putString(KEY_LIGHTING_GLOW_SIDES, sides.joinToString(",") { it.name })
    }

    /**
     * Corner radius and stroke thickness have no Compose state; each load reads the store,
     * defaulting to 20 and 8.
     */
    fun loadNotificationLightingCornerRadius(context: Context): Float = settingsRepository.getFloat(KEY_LIGHTING_CORNER_RADIUS, 20f)
    fun loadNotificationLightingStrokeThickness(context: Context): Float = settingsRepository.getFloat(KEY_LIGHTING_STROKE_THICKNESS, 8f)
    fun saveNotificationLightingCornerRadius(context: Context, radius: Float) = settingsRepository.putFloat(KEY_LIGHTING_CORNER_RADIUS, radius)
    fun saveNotificationLightingStrokeThickness(context: Context, thickness: Float) =
        settingsRepository.putFloat(KEY_LIGHTING_STROKE_THICKNESS, thickness)

    /**
     * The indicator setters update the live state that previewParams reads, then persist the
     * value.
     */
    fun saveNotificationLightingIndicatorX(context: Context, x: Float) {
        notificationLightingIndicatorX.floatValue = x
        settingsRepository.putFloat(KEY_LIGHTING_INDICATOR_X, x)
    }

    fun saveNotificationLightingIndicatorY(context: Context, y: Float) {
        notificationLightingIndicatorY.floatValue = y
        settingsRepository.putFloat(KEY_LIGHTING_INDICATOR_Y, y)
    }

    fun saveNotificationLightingIndicatorScale(context: Context, scale: Float) {
        notificationLightingIndicatorScale.floatValue = scale
        settingsRepository.putFloat(KEY_LIGHTING_INDICATOR_SCALE, scale)
    }

    /**
     * Slider values arrive as floats and are rounded to the nearest whole number, halves going up:
     * 2.4 gives 2 and 2.5 gives 3.
     */
    fun saveNotificationLightingPulseCount(context: Context, count: Float) {
        notificationLightingPulseCount.intValue = count.roundToInt()
        settingsRepository.putInt(KEY_LIGHTING_PULSE_COUNT, count.roundToInt())
    }

    /**
     * Rounded the same way as the pulse count, so 2999.6 ms is stored as 3000.
     */
    fun saveNotificationLightingPulseDuration(context: Context, durationMs: Float) {
        notificationLightingPulseDuration.intValue = durationMs.roundToInt()
        settingsRepository.putInt(KEY_LIGHTING_PULSE_DURATION, durationMs.roundToInt())
    }

    /** Shows the lighting with the saved values, pulsing as a notification would. */
    fun triggerNotificationLighting(context: Context) = lightingPreview.show(
        context,
        previewParams(loadNotificationLightingCornerRadius(context), loadNotificationLightingStrokeThickness(context)),
        pulse = true
    )

    /**
     * Previews radius and thickness values that need not be saved yet, taking every other value
     * from the current state, and passes no pulse argument.
     */
    fun triggerNotificationLightingWithRadiusAndThickness(context: Context, cornerRadius: Float, strokeThickness: Float) =
        lightingPreview.show(context, previewParams(cornerRadius, strokeThickness))

    /**
     * Builds the usual parameters and then replaces only the indicator position and scale with the
     * given values.
     */
    fun triggerNotificationLightingForIndicator(context: Context, x: Float, y: Float, scale: Float) =
        lightingPreview.show(
            context,
            previewParams(loadNotificationLightingCornerRadius(context), loadNotificationLightingStrokeThickness(context))
                .copy(indicatorX = x, indicatorY = y, indicatorScale = scale)
        )

    /**
     * Reads every value from the live state at call time, so a preview always reflects the latest
     * setter calls.
     */
    private fun previewParams(cornerRadius: Float, strokeThickness: Float) = NotificationLightingPreview.Params(
        style = notificationLightingStyle.value,
        color = if (notificationLightingColorMode.value == NotificationLightingColorMode.CUSTOM) {
            // The saved custom color is used only in CUSTOM mode.
            notificationLightingCustomColor.intValue
        } else {
            // Any other color mode previews with DEFAULT_CUSTOM_COLOR.
            DEFAULT_CUSTOM_COLOR
        },
        cornerRadius = cornerRadius,
        strokeThickness = strokeThickness,
        glowSides = notificationLightingGlowSides.value,
        indicatorX = notificationLightingIndicatorX.floatValue,
        indicatorY = notificationLightingIndicatorY.floatValue,
        indicatorScale = notificationLightingIndicatorScale.floatValue,
        pulseCount = notificationLightingPulseCount.intValue,
        pulseDuration = notificationLightingPulseDuration.intValue
    )

    /**
     * Both this and resetGlowStates remove the preview through the shared lightingPreview.
     */
    fun removePreviewOverlay(context: Context) = lightingPreview.remove()

    /** Takes the preview away when the settings screen closes. */
    fun resetGlowStates() = lightingPreview.remove()

    /**
     * The TypeToken subclass keeps the list's element type, which generic erasure would otherwise
     * lose when Gson parses the JSON. A missing key yields an empty list.
     */
    fun loadNotificationLightingSelectedApps(context: Context): List<AppSelection> =
        settingsRepository.getString(KEY_LIGHTING_SELECTED_APPS)
            ?.let { Gson().fromJson<List<AppSelection>>(it, object : TypeToken<List<AppSelection>>() {}.type) }
            .orEmpty()

    fun saveNotificationLightingSelectedApps(context: Context, apps: List<AppSelection>) =
        settingsRepository.putString(KEY_LIGHTING_SELECTED_APPS, Gson().toJson(apps))

    /**
     * Drops every entry for the package and appends one new entry, so duplicates collapse into one
     * and that entry moves to the end. For example [a on, b off] updated with a off becomes [b
     * off, a off].
     */
    fun updateNotificationLightingAppEnabled(context: Context, packageName: String, enabled: Boolean) {
        val apps = loadNotificationLightingSelectedApps(context).filter { it.packageName != packageName }
        saveNotificationLightingSelectedApps(context, apps + AppSelection(packageName, enabled))
    }

    /** Reads the learned words of user_dict.txt, one "word count" per line. */
    fun loadUserDictionaryWords(context: Context) {
        // The file lives in the app's private files directory; if it is absent, the map is set to
        // empty.
        val file = File(context.filesDir, "user_dict.txt")
        userDictionaryWords.value = if (!file.exists()) emptyMap() else file.readLines()
            .mapNotNull { line ->
                val parts = line.trim().split(' ')
                // Each line is trimmed and split on single spaces. "hello 5" maps hello to 5,
                // while "hello" or "hello x" map it to 1, and a blank line is skipped. When a word
                // repeats, toMap keeps the last line's count.
                if (parts[0].isEmpty()) null else parts[0] to (parts.getOrNull(1)?.toIntOrNull() ?: 1)
            }
            .toMap()
    }

    /**
     * Matches the exact, case-sensitive constant name; a null or unknown name returns the default,
     * unlike valueOf, which would throw.
     */
    private inline fun <reified T : Enum<T>> enumOrDefault(name: String?, default: T): T =
        enumValues<T>().firstOrNull { it.name == name } ?: default

    /**
     * Key values are the names under which settings are saved; changing a value makes previously
     * saved settings unreachable and reverts them to their defaults.
     */
    companion object {
        /**
         * Request code passed with the notification permission request, used to recognise its
         * result.
         */
        const val REQUEST_POST_NOTIFICATIONS = 1
        /**
         * The hex literal is larger than Int.MAX_VALUE and so is a Long; toInt() keeps its low 32
         * bits, giving the negative Int the color fields expect.
         */
        const val DEFAULT_CUSTOM_COLOR = 0xFF6750A4.toInt()
        const val KEY_PITCH_BLACK = "pitch_black_theme_enabled"
        const val KEY_APP_LOCK = "app_lock_enabled"
        const val KEY_AMBIENT_MUSIC_GLANCE = "ambient_music_glance_enabled"
        const val KEY_CALENDAR_SYNC = "calendar_sync_enabled"
        const val KEY_CALL_VIBRATIONS = "call_vibrations_enabled"
        const val KEY_SCREEN_LOCKED_SECURITY = "screen_locked_security_enabled"
        const val KEY_AIRSYNC_CONNECTION = "airsync_connection_enabled"
        const val KEY_ONLY_SCREEN_OFF = "edge_lighting_only_screen_off"
        const val KEY_SKIP_SILENT = "edge_lighting_skip_silent"
        const val KEY_SKIP_PERSISTENT = "edge_lighting_skip_persistent"
        const val KEY_AMBIENT_DISPLAY = "edge_lighting_ambient_display"
        const val KEY_AMBIENT_SHOW_LOCK_SCREEN = "edge_lighting_ambient_show_lock_screen"
        const val KEY_LIGHTING_STYLE = "edge_lighting_style"
        const val KEY_LIGHTING_COLOR_MODE = "edge_lighting_color_mode"
        const val KEY_LIGHTING_CUSTOM_COLOR = "edge_lighting_custom_color"
        const val KEY_LIGHTING_GLOW_SIDES = "edge_lighting_glow_sides"
        const val KEY_LIGHTING_CORNER_RADIUS = "edge_lighting_corner_radius"
        const val KEY_LIGHTING_STROKE_THICKNESS = "edge_lighting_stroke_thickness"
        const val KEY_LIGHTING_INDICATOR_X = "edge_lighting_indicator_x"
        const val KEY_LIGHTING_INDICATOR_Y = "edge_lighting_indicator_y"
        const val KEY_LIGHTING_INDICATOR_SCALE = "edge_lighting_indicator_scale"
        const val KEY_LIGHTING_PULSE_COUNT = "edge_lighting_pulse_count"
        const val KEY_LIGHTING_PULSE_DURATION = "edge_lighting_pulse_duration"
        const val KEY_LIGHTING_SELECTED_APPS = "edge_lighting_selected_apps"
        const val KEY_PRE_RELEASE_CHECK = "check_pre_releases"
        const val KEY_UPDATE_NOTIFICATION = "update_notifications_enabled"
        const val KEY_LAST_UPDATE_CHECK = "last_update_check_time"
        const val KEY_SELECTED_CALENDARS = "selected_calendar_ids"
    }
}
