/*
 * Resolves an index's key by passing items[index] to the key selector.
 */
package com.qualario.essentials.ui.ime

class KeyAtIndex(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
