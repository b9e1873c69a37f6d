package com.qualario.essentials.utils

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.qualario.essentials.domain.model.NotificationApp

object ShortcutUtil {
    /** Asks the launcher to pin a shortcut that opens [app]. */
    fun pinAppShortcut(context: Context, app: NotificationApp) {
        val launch = context.packageManager.getLaunchIntentForPackage(app.packageName) ?: return
        val shortcut = ShortcutInfoCompat.Builder(context, app.packageName)
            .setShortLabel(app.appName)
            .setIntent(launch)
            .build()
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
    }
}
