/*
 * Registers one fixed entry with key "Notification lighting" in the "Notifications" category, with
 * showToggle false. Every constructor argument passes straight through to Feature. Its state
 * methods are constant, so the entry never reads or changes any setting.
 */
package com.qualario.essentials.domain.registry

import android.content.Context

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.domain.model.SearchSetting
import com.qualario.essentials.viewmodels.MainViewModel

/**
 * Listed under "Notifications" with no switch; a click opens its settings screen.
 */
class NotificationLightingFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderRes: Int,
        order: Int,
        searchSettings: List<SearchSetting>
) : Feature(
        key = "Notification lighting",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderRes,
        order = order,
        searchSettings = searchSettings,
        showToggle = false,
        category = "Notifications"
) {
    /**
     * Always true, whatever the view model holds.
     */
    override fun isEnabled(viewModel: MainViewModel): Boolean = true
    /**
     * Ignores every call, so toggling this entry changes nothing.
     */
    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {}
}
