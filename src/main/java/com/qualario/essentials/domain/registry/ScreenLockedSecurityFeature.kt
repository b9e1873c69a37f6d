/*
 * Binds screen locked security to a toggleable Feature in the Security category. State is read
 * from and written to MainViewModel, and the switch requires three grants at once: accessibility,
 * secure settings writing and device admin.
 */
package com.qualario.essentials.domain.registry

import android.content.Context

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class ScreenLockedSecurityFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderRes: Int,
        order: Int,
        searchKeywords: List<String>
) : Feature(
        key = "Screen locked security",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderRes,
        order = order,
        searchKeywords = searchKeywords,
        category = "Security"
) {
    override fun isEnabled(viewModel: MainViewModel): Boolean =
            viewModel.isScreenLockedSecurityEnabled.value

    /**
     * All three must be true; for example, accessibility and device admin without secure settings
     * writing still yields false.
     */
    override fun isToggleEnabled(viewModel: MainViewModel, context: Context): Boolean {
        return viewModel.isAccessibilityEnabled.value && 
               viewModel.isWriteSecureSettingsEnabled.value && 
               viewModel.isDeviceAdminEnabled.value
    }

    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
        viewModel.setScreenLockedSecurityEnabled(enabled, context)
    }
}
