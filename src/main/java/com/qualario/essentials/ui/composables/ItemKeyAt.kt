/*
 * Looks up an item's key by its index in items.
 */
package com.qualario.essentials.ui.composables

internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
