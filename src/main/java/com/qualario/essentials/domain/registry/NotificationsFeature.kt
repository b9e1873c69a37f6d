/*
 * Describes the Notifications category as a Feature with the fixed id "Notifications" and no
 * toggle shown, built only from the given string and drawable resource ids.
 */
package com.qualario.essentials.domain.registry

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.viewmodels.MainViewModel

class NotificationsFeature(
    @StringRes titleRes: Int,
    @StringRes categoryRes: Int,
    @StringRes descRes: Int,
    @DrawableRes iconRes: Int
) : Feature(
    id = "Notifications",
    title = titleRes,
    category = categoryRes,
    description = descRes,
    iconRes = iconRes,
    showToggle = false
) {
    /**
     * Reports enabled unconditionally, so the category always reads as on; onToggle leaves all
     * state untouched.
     */
    override fun isEnabled(viewModel: MainViewModel) = true
    override fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean) {
        // No global toggle for notifications category
    }
}
