/*
 * Defines the Sound entry as a Feature with no switch, no explicit order and no search data; it is
 * always enabled and its toggle handler is empty.
 */
package com.qualario.essentials.domain.registry

import android.content.Context

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class SoundFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderRes: Int
) : Feature(
        key = "Sound",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderRes,
        showToggle = false
) {
    override fun isEnabled(viewModel: MainViewModel): Boolean = true // Always enabled, it's just a category header
    /**
     * Nothing to change, since this entry holds no state.
     */
    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {}
}
