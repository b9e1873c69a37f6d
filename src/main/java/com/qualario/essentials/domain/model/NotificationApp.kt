package com.qualario.essentials.domain.model

import android.graphics.drawable.Drawable

/** An installed app with its label, icon and whether it is selected. */
data class NotificationApp(
    val packageName: String,
    val appName: String,
    val isEnabled: Boolean,
    val icon: Drawable? = null,
    val isSystemApp: Boolean = false
)
