/*
 * Ties the ambient music glance setting to a beta, toggleable Feature entry that has more settings
 * and is kept off the main list. Its state is read from and written to MainViewModel, and the
 * switch is usable only when notification listener and accessibility access are both granted.
 */
package com.qualario.essentials.domain.registry

import android.content.Context

import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class AmbientMusicGlanceFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderKeyRes: Int,
        searchKeywords: List<String>
) : Feature(
        key = "Ambient music glance",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderKeyRes,
        searchKeywords = searchKeywords,
        showToggle = true,
        hasMoreSettings = true,
        isBeta = true,
        isVisibleInMain = false
) {
    override fun isEnabled(viewModel: MainViewModel): Boolean =
            viewModel.isAmbientMusicGlanceEnabled.value

    /**
     * Both grants must hold, so losing either one makes this false.
     */
    override fun isToggleEnabled(viewModel: MainViewModel, context: Context): Boolean =
            viewModel.isNotificationListenerEnabled.value && viewModel.isAccessibilityEnabled.value

    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
        viewModel.setAmbientMusicGlanceEnabled(enabled)
    }
}
