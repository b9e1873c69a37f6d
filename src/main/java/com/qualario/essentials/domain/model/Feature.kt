/*
 * Describes one feature entry: its resources, its search data and how the main list shows it, with
 * subclasses supplying the toggle state and action. The primary constructor's parameters reach the
 * properties under other names: key becomes id, subtitleRes becomes description, orderKeyRes
 * becomes category, and the String category becomes parentKey.
 */
package com.qualario.essentials.domain.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.qualario.essentials.FeatureSettingsActivity
import com.qualario.essentials.viewmodels.MainViewModel

/**
 * One entry of the registry. [category] is the string id that names its group in search;
 * [parentKey] is the [id] of the header entry it is listed under, if any.
 */
abstract class Feature(
    key: String,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int,
    @StringRes orderKeyRes: Int,
    val order: Int = Int.MAX_VALUE,
    searchKeywords: List<String> = emptyList(),
    searchSettings: List<SearchSetting> = emptyList(),
    val showToggle: Boolean = true,
    val hasMoreSettings: Boolean = true,
    val isBeta: Boolean = false,
    val isVisibleInMain: Boolean = true,
    category: String? = null,
    val extra: Int? = null
) {
    /**
     * This shorter form passes its category resource into orderKeyRes, so it ends up in the
     * category property. parentKey stays null, and order, search settings, hasMoreSettings and
     * isBeta keep their defaults.
     */
    constructor(
        id: String,
        @StringRes title: Int,
        @StringRes category: Int,
        @StringRes description: Int,
        @DrawableRes iconRes: Int,
        keywords: List<String> = emptyList(),
        showToggle: Boolean = true,
        isVisibleInMain: Boolean = true,
        extra: Int? = null
    ) : this(
        key = id,
        iconRes = iconRes,
        titleRes = title,
        subtitleRes = description,
        orderKeyRes = category,
        searchKeywords = keywords,
        showToggle = showToggle,
        isVisibleInMain = isVisibleInMain,
        extra = extra
    )

    val id: String = key
    val iconRes: Int = iconRes
    val title: Int = titleRes
    val description: Int = subtitleRes
    val category: Int = orderKeyRes
    val parentKey: String? = category
    val keywords: List<String> = searchKeywords
    val searchableSettings: List<SearchSetting> = searchSettings

    abstract fun isEnabled(viewModel: MainViewModel): Boolean

    abstract fun onToggle(viewModel: MainViewModel, context: Context, enabled: Boolean)

    /**
     * Defaults to true, and MainScreen hands the result to FeatureCard as isToggleEnabled.
     */
    open fun isToggleEnabled(viewModel: MainViewModel, context: Context): Boolean = true

    /** Opens the feature's settings screen where there is one. */
    open fun onClick(context: Context, viewModel: MainViewModel) {
        // Only ids listed in FeatureSettingsActivity.hasSettings open a screen, and for other ids
        // this does nothing unless overridden.
        if (FeatureSettingsActivity.hasSettings(id)) {
            context.startActivity(FeatureSettingsActivity.intent(context, id))
        }
    }
}
