/*
 * Supplies the activity's default ViewModelProvider factory, reading it afresh on each invocation
 * rather than at construction.
 */
package com.qualario.essentials

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ViewModelFactoryProvider1(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
