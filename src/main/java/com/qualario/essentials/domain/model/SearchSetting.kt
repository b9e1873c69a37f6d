package com.qualario.essentials.domain.model

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

/** A setting of a feature that search lists on its own, highlighted by [targetSettingHighlightKey]. */
data class SearchSetting(
    @StringRes val title: Int,
    @StringRes val description: Int,
    val targetSettingHighlightKey: String? = null,
    @ArrayRes val keywordRes: Int = 0,
    @StringRes val category: Int? = null
)
