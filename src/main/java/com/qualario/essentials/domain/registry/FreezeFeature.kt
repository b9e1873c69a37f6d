/*
 * Describes the freeze entry as a Feature with no switch, carrying search keywords and searchable
 * sub-settings. It is always reported enabled, its toggle handler is empty, and availability is
 * decided by ShellUtils.hasPermission on the given context rather than by view model state.
 */
package com.qualario.essentials.domain.registry

import android.content.Context

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.domain.model.SearchSetting
import com.qualario.essentials.utils.ShellUtils
import com.qualario.essentials.viewmodels.MainViewModel

class FreezeFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderRes: Int,
        order: Int,
        searchKeywords: List<String>,
        searchSettings: List<SearchSetting>
) : Feature(
        key = "Freeze",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderRes,
        order = order,
        searchKeywords = searchKeywords,
        searchSettings = searchSettings,
        showToggle = false
) {
    override fun isEnabled(viewModel: MainViewModel): Boolean = true

    /**
     * The view model is unused here; the answer depends only on the context.
     */
    override fun isToggleEnabled(viewModel: MainViewModel, context: Context): Boolean {
        return ShellUtils.hasPermission(context)
    }

    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
    }
}
