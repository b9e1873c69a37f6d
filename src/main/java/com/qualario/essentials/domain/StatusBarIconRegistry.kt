/*
 * Lists the status bar icons the app can hide, each tying a display string, a drawable and one or
 * more slot names. An entry stands for every slot it carries: Do Not Disturb carries both zen and
 * dnd, and sync carries sync_active and sync_failing. Across the 34 entries there are 46 slot
 * names, and none appears in two entries, so a slot name maps back to exactly one icon.
 */
package com.qualario.essentials.domain

import com.qualario.essentials.R

/** A status bar icon that can be hidden, with the slot names that Android's icon_blacklist uses for it. */
data class StatusBarIcon(val displayNameRes: Int, val iconRes: Int, val blacklistNames: List<String>)

/**
 * As a Kotlin object, ALL_ICONS is built once, on first access, and then shared.
 */
object StatusBarIconRegistry {
    /**
     * List order is kept as written. A new icon is one more entry with its string, its drawable
     * and every slot name that should go with it. Keep each slot name unique across entries so the
     * one-to-one mapping holds. Since StatusBarIcon is a data class, two entries with the same
     * three fields compare equal.
     */
    val ALL_ICONS: List<StatusBarIcon> = listOf(
        StatusBarIcon(R.string.icon_wifi, R.drawable.rounded_android_wifi_3_bar_24, listOf("wifi")),
        StatusBarIcon(R.string.icon_mobile_data, R.drawable.rounded_signal_cellular_alt_24, listOf("mobile")),
        StatusBarIcon(R.string.icon_phone_signal, R.drawable.rounded_android_cell_dual_4_bar_24, listOf("phone_signal", "phone_evdo_signal")),
        StatusBarIcon(R.string.icon_airplane_mode, R.drawable.rounded_flight_24, listOf("airplane")),
        StatusBarIcon(R.string.icon_bluetooth, R.drawable.rounded_bluetooth_24, listOf("bluetooth")),
        StatusBarIcon(R.string.icon_battery, R.drawable.rounded_battery_android_frame_6_24, listOf("battery")),
        StatusBarIcon(R.string.icon_clock, R.drawable.rounded_nest_clock_farsight_analog_24, listOf("clock")),
        StatusBarIcon(R.string.icon_alarm, R.drawable.rounded_alarm_24, listOf("alarm_clock")),
        StatusBarIcon(R.string.icon_dnd, R.drawable.rounded_do_not_disturb_on_24, listOf("zen", "dnd")),
        StatusBarIcon(R.string.icon_volume, R.drawable.rounded_volume_up_24, listOf("volume", "mute")),
        StatusBarIcon(R.string.icon_headset, R.drawable.rounded_headset_mic_24, listOf("headset")),
        StatusBarIcon(R.string.icon_speakerphone, R.drawable.rounded_volume_down_24, listOf("speakerphone")),
        StatusBarIcon(R.string.icon_location, R.drawable.rounded_location_on_24, listOf("location")),
        StatusBarIcon(R.string.icon_hotspot, R.drawable.rounded_wifi_tethering_24, listOf("hotspot")),
        StatusBarIcon(R.string.icon_vpn, R.drawable.rounded_vpn_key_24, listOf("vpn")),
        StatusBarIcon(R.string.icon_ethernet, R.drawable.rounded_lan_24, listOf("ethernet")),
        StatusBarIcon(R.string.icon_cast, R.drawable.rounded_cast_24, listOf("cast")),
        StatusBarIcon(R.string.icon_nfc, R.drawable.rounded_nfc_24, listOf("nfc", "nfc_on")),
        StatusBarIcon(R.string.icon_data_saver, R.drawable.rounded_data_saver_on_24, listOf("data_saver")),
        StatusBarIcon(R.string.icon_power_saving, R.drawable.rounded_battery_android_frame_plus_24, listOf("power_saving")),
        StatusBarIcon(R.string.icon_rotation_lock, R.drawable.rounded_mobile_rotate_24, listOf("rotate")),
        StatusBarIcon(R.string.icon_sync, R.drawable.rounded_sync_24, listOf("sync_active", "sync_failing")),
        StatusBarIcon(R.string.icon_ime, R.drawable.rounded_keyboard_24, listOf("ime")),
        StatusBarIcon(R.string.icon_managed_profile, R.drawable.rounded_admin_panel_settings_24, listOf("managed_profile")),
        StatusBarIcon(R.string.icon_privacy, R.drawable.rounded_camera_24, listOf("privacy", "sensors_off")),
        StatusBarIcon(R.string.icon_call_status, R.drawable.rounded_call_log_24, listOf("call_strength")),
        StatusBarIcon(R.string.icon_volte, R.drawable.rounded_android_cell_dual_5_bar_alert_24, listOf("volte", "ims_volte")),
        StatusBarIcon(R.string.icon_wifi_calling, R.drawable.rounded_wifi_calling_bar_3_24, listOf("wifi_calling", "vowifi")),
        StatusBarIcon(R.string.icon_tty, R.drawable.rounded_mobile_text_24, listOf("tty")),
        StatusBarIcon(R.string.icon_otg, R.drawable.rounded_usb_24, listOf("otg_mouse", "otg_keyboard")),
        StatusBarIcon(R.string.icon_dmb, R.drawable.rounded_music_video_24, listOf("dmb")),
        StatusBarIcon(R.string.icon_security_status, R.drawable.rounded_security_24, listOf("knox_container", "secure")),
        StatusBarIcon(R.string.icon_samsung_services, R.drawable.rounded_apps_24, listOf("smart_network", "mobile_hotspot_connected")),
        StatusBarIcon(R.string.icon_samsung_smart, R.drawable.rounded_fiber_smart_record_24, listOf("smart_bonding", "wifi_p2p"))
    )
}
