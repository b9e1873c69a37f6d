/*
 * Resolves an index's content type by passing items[index] to the selector.
 */
package com.qualario.essentials.ui.ime

class ContentTypeAtIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
