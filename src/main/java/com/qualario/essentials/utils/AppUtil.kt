package com.qualario.essentials.utils

import android.content.Context
import android.content.Intent
import com.qualario.essentials.domain.model.AppSelection
import com.qualario.essentials.domain.model.NotificationApp

object AppUtil {
    /** Apps with a launcher entry, sorted by name, none selected. */
    fun getInstalledApps(context: Context): List<NotificationApp> {
        val pm = context.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return pm.queryIntentActivities(launcher, 0)
            .map { it.activityInfo.applicationInfo }
            .distinctBy { it.packageName }
            .map { info ->
                NotificationApp(
                    packageName = info.packageName,
                    appName = pm.getApplicationLabel(info).toString(),
                    isEnabled = false
                )
            }
            .sortedBy { it.appName.lowercase() }
    }

    /** The installed apps, each enabled as its saved selection says (not enabled when it has none). */
    fun mergeWithSavedApps(installed: List<NotificationApp>, saved: List<AppSelection>): List<NotificationApp> {
        val enabled = saved.associate { it.packageName to it.isEnabled }
        return installed.map { it.copy(isEnabled = enabled[it.packageName] == true) }
    }
}
