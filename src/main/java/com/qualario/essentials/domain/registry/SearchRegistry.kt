/*
 * Rebuilds a flat list of search entries on every call: one per registered feature, one per
 * setting each feature exposes for search, and one per status bar icon. It then keeps the entries
 * whose title, description, category or any keyword contains the query. Text is read from the
 * context's resources each time, so results follow the current locale and nothing is cached
 * between searches.
 */
package com.qualario.essentials.domain.registry

import android.content.Context
import com.qualario.essentials.R
import com.qualario.essentials.domain.StatusBarIconRegistry
import com.qualario.essentials.domain.model.SearchableItem

object SearchRegistry {
    
    fun search(context: Context, query: String): List<SearchableItem> {
        val normalizedQuery = query.trim().lowercase()
        // A blank query returns nothing rather than every item, because an empty string is
        // contained in every text.
        if (normalizedQuery.isEmpty()) return emptyList()

        val allItems = mutableListOf<SearchableItem>()

        // Standard Features themselves and their sub-features
        FeatureRegistry.ALL_FEATURES.forEach { feature ->
            val title = context.getString(feature.title)
            val category = context.getString(feature.category)
            // Each setting reuses its parent's icon, id and beta flag and takes this title as
            // parentSetting. It falls back to this category when its own category is null, and it
            // gets no keywords when keywordRes is 0.
            val description = context.getString(feature.description)

            // Add the feature itself
            allItems.add(
                SearchableItem(
                    title = title,
                    description = description,
                    category = category,
                    iconRes = feature.iconRes,
                    featureId = feature.id,
                    keywords = listOf(
                        context.getString(R.string.keyword_feature),
                        context.getString(R.string.keyword_settings)
                    ),
                    isBeta = feature.isBeta
                )
            )

            // Add the feature's searchable settings
            feature.searchableSettings.forEach { field ->
                allItems.add(
                    SearchableItem(
                        title = context.getString(field.title),
                        description = context.getString(field.description),
                        category = field.category?.let { context.getString(it) } ?: category,
                        iconRes = feature.iconRes,
                        featureId = feature.id,
                        keywords = if (field.keywordRes != 0) context.resources.getStringArray(field.keywordRes).toList() else emptyList(),
                        parentSetting = title,
                        targetSettingHighlightKey = field.targetSettingHighlightKey,
                        isBeta = feature.isBeta
                    )
                )
            }
        }

        // Status Bar Icon items
        StatusBarIconRegistry.ALL_ICONS.forEach { icon ->
            val name = context.getString(icon.displayNameRes)
            // Each icon's description puts its localized name into a shared template. The name is
            // also the highlight key, and the icon's blacklistNames are added to the hide, show
            // and visibility keywords.
            val description = context.getString(R.string.search_desc_toggle_visibility, name)
            val category = context.getString(R.string.feat_statusbar_icons_title)
            allItems.add(
                SearchableItem(
                    title = name,
                    description = description,
                    category = category,
                    iconRes = icon.iconRes,
                    featureId = "Statusbar icons",
                    keywords = icon.blacklistNames + listOf(
                        context.getString(R.string.keyword_hide),
                        context.getString(R.string.keyword_show),
                        context.getString(R.string.keyword_visibility)
                    ),
                    parentSetting = context.getString(R.string.feat_statusbar_icons_title),
                    targetSettingHighlightKey = name
                )
            )
        }

        // Perform filtering
        val filtered = allItems.filter {
            // Matching is a case-insensitive substring test. The sort then puts title-prefix
            // matches first, because false orders before true and sortedByDescending reverses
            // that. The sort is stable, so each group keeps its build order; for the query "wi",
            // the title "Wi-Fi" comes before "Show widget".
            it.title.lowercase().contains(normalizedQuery) ||
            it.description.lowercase().contains(normalizedQuery) ||
            it.category.lowercase().contains(normalizedQuery) ||
            it.keywords.any { keyword -> keyword.lowercase().contains(normalizedQuery) }
        }

        // Items whose title starts with the query come first
        return filtered.sortedByDescending { item ->
            item.title.lowercase().startsWith(normalizedQuery)
        }
    }
}
