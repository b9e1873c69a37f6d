/*
 * Calls FreezeManager.freezeAll with the given context and changes no view model state.
 */
package com.qualario.essentials.viewmodels

import android.content.Context

import com.qualario.essentials.utils.FreezeManager

class FreezeAllAutoTask(private val context: Context) {
    fun run() {
        FreezeManager.freezeAll(context)
    }
}
