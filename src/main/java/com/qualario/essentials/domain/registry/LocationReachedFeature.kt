/*
 * Registers the location reached entry as a Feature without a switch, with search keywords and an
 * explicit order; it is always enabled and ignores toggles.
 */
package com.qualario.essentials.domain.registry

import android.content.Context

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class LocationReachedFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderKeyRes: Int,
        order: Int,
        searchKeywords: List<String>
) : Feature(
        key = "Location reached",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderKeyRes,
        order = order,
        searchKeywords = searchKeywords,
        showToggle = false
) {
    override fun isEnabled(viewModel: MainViewModel): Boolean = true
    /**
     * Empty, as there is no stored on/off state for this entry to write.
     */
    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {}
}
