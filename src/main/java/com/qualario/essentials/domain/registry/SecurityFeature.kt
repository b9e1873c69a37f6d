/*
 * Describes the Security category as a Feature with the fixed id "Security" and showToggle false,
 * holding only its title, category, description and icon resources.
 */
package com.qualario.essentials.domain.registry

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class SecurityFeature(
    @StringRes titleRes: Int,
    @StringRes categoryRes: Int,
    @StringRes descRes: Int,
    @DrawableRes iconRes: Int
) : Feature(
    id = "Security",
    title = titleRes,
    category = categoryRes,
    description = descRes,
    iconRes = iconRes,
    showToggle = false
) {
    /**
     * Always enabled, and onToggle is empty, so calls from the UI change nothing.
     */
    override fun isEnabled(viewModel: MainViewModel) = true
    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
    }
}
