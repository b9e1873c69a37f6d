/*
 * Connects the calendar sync setting to a toggleable Feature in the Watch category, leaving the
 * switch, visibility and beta flags at the Feature defaults.
 */
package com.qualario.essentials.domain.registry

import android.content.Context

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class CalendarSyncFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderRes: Int,
        order: Int,
        searchKeywords: List<String>
) : Feature(
        key = "Calendar Sync",
        order = order,
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderRes,
        category = "Watch",
        searchKeywords = searchKeywords
) {
    /**
     * There is no isToggleEnabled override, so any gating comes from the Feature default.
     */
    override fun isEnabled(viewModel: MainViewModel): Boolean {
        return viewModel.isCalendarSyncEnabled.value
    }

    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
        viewModel.setCalendarSyncEnabled(enabled, context)
    }
}
