/*
 * Declares a feature entry with no toggle, kept off the main list, that carries an extra string
 * resource as its extra info; it always reports itself off and ignores toggles.
 */
package com.qualario.essentials.domain.registry

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class DeveloperOptionsTileFeature(
    @StringRes titleRes: Int,
    @StringRes categoryRes: Int,
    @StringRes descRes: Int,
    @DrawableRes iconRes: Int,
    @StringRes info: Int,
    keywords: List<String>
) : Feature(
    id = "Developer Options tile",
    title = titleRes,
    category = categoryRes,
    description = descRes,
    iconRes = iconRes,
    keywords = keywords,
    showToggle = false,
    isVisibleInMain = false,
    extra = info
) {
    /**
     * Always off, and onToggle does nothing, so this entry never has a state to change.
     */
    override fun isEnabled(viewModel: MainViewModel) = false
    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
    }
}
