/*
 * Defines the app's one catalogue of feature entries and three lookups over it. byId picks an
 * entry by id, childrenOf gathers the entries that name a given key as their parent, and topLevel
 * keeps the visible entries whose parentKey resolves to no entry, sorted by order. Nesting is
 * implied, not stored. An entry becomes a child only because its parentKey matches another entry's
 * id, and it then drops out of topLevel. Adding, removing or reordering entries in ALL_FEATURES
 * therefore changes what all three lookups return.
 */
package com.qualario.essentials.domain.registry

import com.qualario.essentials.R
import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.domain.model.SearchSetting

/**
 * As a Kotlin object, the registry builds ALL_FEATURES once, on first access, and every caller
 * shares it. byId scans in list order with firstOrNull, so when two entries share an id the
 * earlier one always wins and the later one cannot be reached through it. topLevel calls byId for
 * each entry to resolve its parentKey. An entry with a null parentKey is top level unless some
 * entry's id is null. sortedBy is stable, so entries with equal order keep their list position.
 * For example, orders 3, 1, 3 come out as 1, 3, 3, with the two 3s in list order.
 */
object FeatureRegistry {
    /**
     * The list is read-only, and its order is both the tie-break for topLevel and the scan order
     * of byId and childrenOf. childrenOf returns children in this order and never sorts them. The
     * constructors differ in argument order. Most take icon, title, subtitle, category and an
     * order number, while several take title, category, subtitle and icon, so each call must match
     * its own class's signature. Entries that pass no number here take their order from their own
     * constructor or its defaults. Each SearchSetting gives a title, a description and a keyword
     * array, and some also pass a setting key string as the third argument.
     */
    val ALL_FEATURES: List<Feature> = listOf(
        FreezeFeature(
            R.drawable.rounded_mode_cool_24, R.string.feat_freeze_title, R.string.feat_freeze_desc, R.string.cat_tools, 1,
            emptyList(),
            listOf(
                SearchSetting(R.string.search_freeze_pick_title, R.string.search_freeze_pick_desc, keywordRes = R.array.keywords_app_freezing),
                SearchSetting(R.string.search_freeze_locked_title, R.string.search_freeze_locked_desc, keywordRes = R.array.keywords_app_freezing),
                SearchSetting(R.string.search_freeze_delay_title, R.string.search_freeze_delay_desc, keywordRes = R.array.keywords_timer),
                SearchSetting(R.string.search_freeze_all_title, R.string.search_freeze_all_desc, keywordRes = R.array.keywords_app_freezing)
            )
        ),
        WatermarkFeature(R.drawable.rounded_image_24, R.string.feat_watermark_title, R.string.feat_watermark_desc, R.string.cat_tools, 2),
        LocationReachedFeature(
            R.drawable.rounded_location_on_24, R.string.feat_location_reached_title, R.string.feat_location_reached_desc,
            R.string.cat_tools, 3, emptyList()
        ),
        CalendarSyncFeature(
            R.drawable.rounded_calendar_today_24, R.string.feat_calendar_sync_title, R.string.feat_calendar_sync_desc,
            R.string.cat_tools, 4, emptyList()
        ),
        AppUpdatesFeature(R.drawable.rounded_mobile_arrow_down_24, R.string.feat_app_updates_title, R.string.feat_app_updates_desc, R.string.cat_tools, 5),
        SoundFeature(R.drawable.rounded_volume_up_24, R.string.feat_sound_haptics_title, R.string.feat_sound_haptics_desc, R.string.cat_interaction),
        CallVibrationsFeature(
            R.drawable.rounded_mobile_vibrate_24, R.string.feat_call_vibrations_title, R.string.feat_call_vibrations_desc,
            R.string.cat_interaction, 6, emptyList()
        ),
        SecurityFeature(R.string.feat_security_privacy_title, R.string.cat_protection, R.string.feat_security_privacy_desc, R.drawable.rounded_security_24),
        AppLockFeature(
            R.drawable.rounded_shield_lock_24, R.string.feat_app_lock_title, R.string.feat_app_lock_desc, R.string.cat_protection, 7,
            emptyList(),
            listOf(
                SearchSetting(R.string.search_app_lock_enable_title, R.string.search_app_lock_enable_desc, keywordRes = R.array.keywords_privacy),
                SearchSetting(R.string.search_app_lock_pick_title, R.string.search_app_lock_pick_desc, keywordRes = R.array.keywords_privacy)
            )
        ),
        ScreenLockedSecurityFeature(
            R.drawable.rounded_lock_clock_24, R.string.feat_screen_locked_security_title, R.string.feat_screen_locked_security_desc,
            R.string.cat_protection, 8, emptyList()
        ),
        DisplayFeature(R.string.feat_display_visuals_title, R.string.cat_display, R.string.feat_display_visuals_desc, R.drawable.rounded_mobile_layout_24),
        InputFeature(R.string.feat_input_actions_title, R.string.cat_interaction, R.string.feat_input_actions_desc, R.drawable.rounded_touch_app_24),
        SystemKeyboardFeature(
            R.drawable.rounded_keyboard_24, R.string.feat_system_keyboard_title, R.string.feat_system_keyboard_desc, R.string.cat_interaction, 9,
            listOf(
                SearchSetting(R.string.search_keyboard_height_title, R.string.search_keyboard_height_desc, keywordRes = R.array.keywords_keyboard),
                SearchSetting(R.string.search_keyboard_padding_title, R.string.search_keyboard_padding_desc, keywordRes = R.array.keywords_keyboard),
                SearchSetting(R.string.search_keyboard_haptics_title, R.string.search_keyboard_haptics_desc, keywordRes = R.array.keywords_haptic)
            )
        ),
        NotificationsFeature(
            R.string.feat_notifications_alerts_title, R.string.cat_interface, R.string.feat_notifications_alerts_desc,
            R.drawable.rounded_notifications_unread_24
        ),
        NotificationLightingFeature(
            R.drawable.outline_backlight_high_24, R.string.feat_notification_lighting_title, R.string.feat_notification_lighting_desc,
            R.string.cat_visuals, 10,
            listOf(
                SearchSetting(
                    R.string.search_lighting_style_title, R.string.search_lighting_style_desc,
                    keywordRes = R.array.keywords_notification_lighting
                ),
                SearchSetting(
                    R.string.notification_lighting_screen_off_title, R.string.feat_notification_lighting_desc, "only_screen_off",
                    R.array.keywords_wake_display
                ),
                SearchSetting(
                    R.string.search_skip_silent_title, R.string.search_skip_silent_desc, "skip_silent_notifications",
                    R.array.keywords_quiet_filter
                ),
                SearchSetting(
                    R.string.notification_lighting_skip_persistent_title, R.string.feat_notification_lighting_desc,
                    "skip_persistent_notifications", R.array.keywords_quiet_filter
                ),
                SearchSetting(R.string.search_corner_radius_title, R.string.search_corner_radius_desc, "corner_radius", R.array.keywords_round_shape),
                SearchSetting(
                    R.string.notification_lighting_stroke_thickness_title, R.string.feat_notification_lighting_desc, "stroke_thickness",
                    R.array.keywords_visual_style
                ),
                SearchSetting(R.string.ambient_display_title, R.string.ambient_display_desc, "ambient_display", R.array.keywords_always_display),
                SearchSetting(
                    R.string.ambient_show_lock_screen_title, R.string.ambient_show_lock_screen_desc, "ambient_show_lock_screen",
                    R.array.keywords_always_display
                )
            )
        ),
        AmbientMusicGlanceFeature(
            R.drawable.rounded_music_note_24, R.string.feat_ambient_music_glance_title, R.string.feat_ambient_music_glance_desc,
            R.string.cat_visuals, emptyList()
        ),
        WidgetsFeature(R.string.feat_widgets_title, R.string.cat_interface, R.string.feat_widgets_desc, R.drawable.rounded_widgets_24),
        BatteriesFeature(
            R.drawable.rounded_battery_charging_60_24, R.string.feat_batteries_title, R.string.feat_batteries_desc, R.string.cat_tools, 11,
            emptyList()
        ),
        AodTileFeature(R.drawable.rounded_mobile_screensaver_24, R.string.tile_aod, R.string.about_desc_aod, R.string.cat_display, emptyList()),
        AdaptiveBrightnessTileFeature(
            R.drawable.rounded_brightness_auto_24, R.string.tile_adaptive_brightness, R.string.about_desc_adaptive_brightness,
            R.string.cat_display, emptyList()
        ),
        UiBlurTileFeature(R.drawable.rounded_blur_on_24, R.string.tile_ui_blur, R.string.about_desc_ui_blur, R.string.cat_visuals, emptyList()),
        MonoAudioTileFeature(R.drawable.rounded_headphones_24, R.string.tile_mono_audio, R.string.about_desc_mono_audio, R.string.cat_system, emptyList()),
        PrivateDnsTileFeature(R.drawable.rounded_dns_24, R.string.tile_private_dns, R.string.about_desc_private_dns, R.string.cat_system, emptyList()),
        UsbDebuggingTileFeature(R.drawable.rounded_usb_24, R.string.tile_usb_debugging, R.string.about_desc_usb_debugging, R.string.cat_system, emptyList()),
        DeveloperOptionsTileFeature(
            R.string.tile_developer_options, R.string.cat_system, R.string.about_desc_developer_options, R.drawable.rounded_adb_24,
            R.string.about_desc_developer_options, emptyList()
        )
    )

    /** The entry whose id is [id], or null when there is none. */
    fun byId(id: String?): Feature? = ALL_FEATURES.firstOrNull { it.id == id }

    /** The entries listed under the header entry [key]. */
    fun childrenOf(key: String): List<Feature> = ALL_FEATURES.filter { it.parentKey == key }

    /** The entries of the main list: visible ones whose category names no entry of the registry. */
    fun topLevel(): List<Feature> = ALL_FEATURES
        .filter { it.isVisibleInMain && byId(it.parentKey) == null }
        .sortedBy { it.order }
}
