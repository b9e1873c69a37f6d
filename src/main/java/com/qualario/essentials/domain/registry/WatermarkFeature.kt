/*
 * Defines the watermark entry as a Feature without a switch whose click opens WatermarkActivity;
 * it has no search data, is always enabled and ignores toggles.
 */
package com.qualario.essentials.domain.registry

import android.content.Context
import android.content.Intent

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.ui.activities.WatermarkActivity
import com.qualario.essentials.viewmodels.MainViewModel

class WatermarkFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderRes: Int,
        order: Int
) : Feature(
        key = "Watermark",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderRes,
        order = order,
        showToggle = false
) {
    override fun isEnabled(viewModel: MainViewModel): Boolean = true

    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
    }

    /**
     * Starts WatermarkActivity through an explicit intent on the given context; the view model
     * argument goes unused.
     */
    override fun onClick(context: Context, viewModel: MainViewModel) {
        val intent = Intent(context, WatermarkActivity::class.java)
        context.startActivity(intent)
    }
}
