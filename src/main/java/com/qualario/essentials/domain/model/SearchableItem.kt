/*
 * One search result with its strings already resolved, where featureId and
 * targetSettingHighlightKey decide what MainScreen opens.
 */
package com.qualario.essentials.domain.model

data class SearchableItem(
    val title: String,
    val description: String,
    val category: String,
    val iconRes: Int,
    val featureId: String,
    val keywords: List<String> = emptyList(),
    val parentSetting: String? = null,
    val targetSettingHighlightKey: String? = null,
    val isBeta: Boolean = false
)
