/*
 * Places the system keyboard entry in the Input category as a Feature without a switch but with
 * more settings and searchable sub-settings; it has no search keywords, is always enabled and
 * ignores toggles.
 */
package com.qualario.essentials.domain.registry

import android.content.Context

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.domain.model.SearchSetting
import com.qualario.essentials.viewmodels.MainViewModel

class SystemKeyboardFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderRes: Int,
        order: Int,
        searchSettings: List<SearchSetting>
) : Feature(
        key = "System Keyboard",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderRes,
        order = order,
        searchSettings = searchSettings,
        showToggle = false,
        hasMoreSettings = true,
        category = "Input"
) {
    override fun isEnabled(viewModel: MainViewModel): Boolean = true
    /**
     * Empty because the entry has no on/off state of its own.
     */
    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {}
}
