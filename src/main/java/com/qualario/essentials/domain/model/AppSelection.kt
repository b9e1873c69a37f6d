/*
 * Pairs an app's package name with whether it is switched on.
 */
package com.qualario.essentials.domain.model

data class AppSelection(val packageName: String, val isEnabled: Boolean)
