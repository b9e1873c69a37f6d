package com.qualario.essentials.domain.model

/** An installed app with its label and whether it is selected. */
data class NotificationApp(
    val packageName: String,
    val appName: String,
    val isEnabled: Boolean
)
