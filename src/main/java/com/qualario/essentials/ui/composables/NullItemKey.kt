/*
 * Shared key function that ignores its item and always returns null.
 */
package com.qualario.essentials.ui.composables

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
