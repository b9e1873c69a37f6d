/*
 * Maps the app lock setting onto a toggleable Feature in the Security category, with search
 * keywords and searchable sub-settings. Reading and writing go through MainViewModel, and the
 * switch depends only on accessibility access.
 */
package com.qualario.essentials.domain.registry

import android.content.Context

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.domain.model.SearchSetting
import com.qualario.essentials.viewmodels.MainViewModel

class AppLockFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderRes: Int,
        order: Int,
        searchKeywords: List<String>,
        searchSettings: List<SearchSetting>
) : Feature(
        key = "App lock",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderRes,
        order = order,
        searchKeywords = searchKeywords,
        searchSettings = searchSettings,
        category = "Security"
) {
    override fun isEnabled(viewModel: MainViewModel): Boolean =
            viewModel.isAppLockEnabled.value

    /**
     * Accessibility access is the only gate on the switch; no other permission is checked here.
     */
    override fun isToggleEnabled(viewModel: MainViewModel, context: Context): Boolean =
            viewModel.isAccessibilityEnabled.value

    /**
     * The context is forwarded to the view model setter together with the new state.
     */
    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
        viewModel.setAppLockEnabled(enabled, context)
    }
}
