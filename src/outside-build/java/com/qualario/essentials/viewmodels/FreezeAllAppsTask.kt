/*
 * Freezes apps through FreezeManager's manual path, then has the view model refresh its picked
 * apps so they reflect the change.
 */
package com.qualario.essentials.viewmodels

import android.content.Context

import com.qualario.essentials.utils.FreezeManager

class FreezeAllAppsTask(private val context: Context, private val viewModel: MainViewModel) {
    fun run() {
        FreezeManager.freezeAllManual(context)
        viewModel.refreshFreezePickedApps(context)
    }
}
