/*
 * Describes the Display category as a Feature with a fixed id and no toggle switch; it exists only
 * to hold the category's title, description and icon resources.
 */
package com.qualario.essentials.domain.registry

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class DisplayFeature(
    @StringRes titleRes: Int,
    @StringRes categoryRes: Int,
    @StringRes descRes: Int,
    @DrawableRes iconRes: Int
) : Feature(
    id = "Display",
    title = titleRes,
    category = categoryRes,
    description = descRes,
    iconRes = iconRes,
    showToggle = false
) {
    /**
     * Always reported on, and toggling does nothing, since the category has no state of its own.
     */
    override fun isEnabled(viewModel: MainViewModel) = true
    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
        // Display category
    }
}
