/*
 * Gives the app updates entry a Feature with no switch and no search keywords, hidden from the
 * main list; selecting it opens AppUpdatesActivity instead of toggling anything.
 */
package com.qualario.essentials.domain.registry

import android.content.Context
import android.content.Intent

import com.qualario.essentials.AppUpdatesActivity
import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class AppUpdatesFeature(
        iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        orderRes: Int,
        order: Int,
) : Feature(
        key = "App updates",
        iconRes = iconRes,
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        orderKeyRes = orderRes,
        order = order,
        showToggle = false,
        isVisibleInMain = false
) {
    /**
     * Reported as enabled at all times, since nothing here can turn it off.
     */
    override fun isEnabled(viewModel: MainViewModel): Boolean = true

    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
        // No toggle
    }

    /**
     * Builds an explicit intent for AppUpdatesActivity and starts it with the given context; the
     * view model is unused.
     */
    override fun onClick(context: Context, viewModel: MainViewModel) {
        val intent = Intent(context, AppUpdatesActivity::class.java)
        context.startActivity(intent)
    }
}
