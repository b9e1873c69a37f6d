/*
 * Groups a feature's title, icon number, category and description into one read-only value.
 */
package com.qualario.essentials.ui.composables

/**
 * As a data class, two entries with equal fields compare equal.
 */
internal data class FeatureItem(
    val title: String,
    val iconRes: Int,
    val category: String,
    val description: String
)
