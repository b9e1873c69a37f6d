/*
 * Supplies the activity's ViewModelStore, fetched anew at each invocation, not captured up front.
 */
package com.qualario.essentials

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
