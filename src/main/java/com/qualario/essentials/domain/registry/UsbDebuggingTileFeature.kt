/*
 * Gives the USB debugging tile a Feature entry that carries icon, text, order and search
 * resources, has no switch and is hidden from the main list; toggle calls have no effect.
 */
package com.qualario.essentials.domain.registry

import android.content.Context

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class UsbDebuggingTileFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderKeyRes: Int,
        searchKeywords: List<String>
) : Feature(
        key = "USB Debugging tile",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderKeyRes,
        searchKeywords = searchKeywords,
        showToggle = false,
        isVisibleInMain = false
) {
    /**
     * Always false; no view model field is read.
     */
    override fun isEnabled(viewModel: MainViewModel): Boolean = false

    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
        // No-op, this is just a tile mapping
    }
}
