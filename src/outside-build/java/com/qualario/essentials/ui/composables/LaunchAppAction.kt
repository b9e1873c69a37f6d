/*
 * Click handler for an app cell. It plays a virtual-key haptic on view first, then asks viewModel
 * to launch and unfreeze the app by its package name.
 */
package com.qualario.essentials.ui.composables

import android.content.Context
import android.view.View

import com.qualario.essentials.domain.model.NotificationApp
import com.qualario.essentials.utils.HapticUtil
import com.qualario.essentials.viewmodels.MainViewModel

internal class LaunchAppAction(
    private val viewModel: MainViewModel,
    private val context: Context,
    private val app: NotificationApp,
    private val view: View,
) : () -> Unit {
    override fun invoke() {
        HapticUtil.performVirtualKeyHaptic(view)
        viewModel.launchAndUnfreezeApp(context, app.packageName)
    }
}
