package com.qualario.essentials.ui.composables.configs

// Info about a Quick Settings tile
data class QSTileInfo(
    val titleRes: Int,
    val iconRes: Int,
    val serviceClass: Class<*>,
    val permissionKeys: List<String> = emptyList(),
    val aboutDescription: Int? = null
)
