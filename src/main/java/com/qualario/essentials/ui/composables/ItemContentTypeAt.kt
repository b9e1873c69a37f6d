/*
 * Looks up an item's content type by its index in items.
 */
package com.qualario.essentials.ui.composables

internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
