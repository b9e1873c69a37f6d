/*
 * Lists five haptic feedback kinds as a plain enum without behavior.
 */
package com.qualario.essentials.utils

enum class HapticFeedbackType {
    NONE, SUBTLE, DOUBLE, CLICK, TICK
}
