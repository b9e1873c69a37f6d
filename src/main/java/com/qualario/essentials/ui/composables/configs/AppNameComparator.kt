/*
 * Sorts notification apps alphabetically by app name, ignoring letter case.
 */
package com.qualario.essentials.ui.composables.configs

import com.qualario.essentials.domain.model.NotificationApp

private class AppNameComparator : Comparator<NotificationApp> {
    override fun compare(a: NotificationApp, b: NotificationApp): Int {
        return compareValues(a.appName.lowercase(), b.appName.lowercase())
    }
}
