/*
 * Click handler that asks ShortcutUtil to pin a shortcut for app, using the context it was given.
 */
package com.qualario.essentials.ui.composables

import android.content.Context

import com.qualario.essentials.domain.model.NotificationApp
import com.qualario.essentials.utils.ShortcutUtil

internal class PinAppShortcutAction(
    private val context: Context,
    private val app: NotificationApp,
) : () -> Unit {
    override fun invoke() {
        ShortcutUtil.pinAppShortcut(context, app)
    }
}
