/*
 * Places the batteries entry in the Widgets category as a beta Feature with more settings but no
 * switch; it is always reported enabled and toggling does nothing.
 */
package com.qualario.essentials.domain.registry

import android.content.Context

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class BatteriesFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderRes: Int,
        order: Int,
        searchKeywords: List<String>
) : Feature(
        key = "Batteries",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        order = order,
        searchKeywords = searchKeywords,
        orderKeyRes = orderRes,
        showToggle = false,
        hasMoreSettings = true,
        isBeta = true,
        category = "Widgets"
) {
    override fun isEnabled(viewModel: MainViewModel): Boolean = true
    /**
     * Empty because showToggle is false and there is no state to change.
     */
    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {}
}
