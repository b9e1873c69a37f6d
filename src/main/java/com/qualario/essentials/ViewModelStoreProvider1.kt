/*
 * Returns the activity's ViewModelStore, read when invoked rather than when constructed.
 */
package com.qualario.essentials

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider1(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
