/*
 * Option sets for notification lighting: drawing style, color source and screen edge.
 */
package com.qualario.essentials.domain.model

enum class NotificationLightingStyle { STROKE, GLOW, INDICATOR }

enum class NotificationLightingColorMode { SYSTEM, APP_SPECIFIC, CUSTOM }

enum class NotificationLightingSide { LEFT, TOP, RIGHT, BOTTOM }
