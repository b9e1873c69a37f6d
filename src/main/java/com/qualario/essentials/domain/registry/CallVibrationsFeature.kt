/*
 * Exposes call vibrations as a toggleable Feature in the Sound category with no extra settings
 * screen. State comes from and goes to MainViewModel, the switch is usable only when phone state
 * reading and notification listener access are both granted, and clicks do nothing extra.
 */
package com.qualario.essentials.domain.registry

import android.content.Context

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class CallVibrationsFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderRes: Int,
        order: Int,
        searchKeywords: List<String>
) : Feature(
        key = "Call vibrations",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderRes,
        order = order,
        searchKeywords = searchKeywords,
        hasMoreSettings = false,
        category = "Sound"
) {
    override fun isEnabled(viewModel: MainViewModel): Boolean =
            viewModel.isCallVibrationsEnabled.value

    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
        viewModel.setCallVibrationsEnabled(enabled)
    }

    /**
     * The body is empty, so a click opens nothing.
     */
    override fun onClick(context: Context, viewModel: MainViewModel) {
        // No separate navigation rule
    }

    override fun isToggleEnabled(viewModel: MainViewModel, context: Context): Boolean {
        return viewModel.isReadPhoneStateEnabled.value && viewModel.isNotificationListenerEnabled.value
    }
}
