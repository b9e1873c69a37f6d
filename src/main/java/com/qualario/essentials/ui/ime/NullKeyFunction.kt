package com.qualario.essentials.ui.ime

// Default grid item key selector: no key for any item
object NullKeyFunction : (Any?) -> Void? {
    /**
     * Declared as Void?, so null is the only value it can return.
     */
    override fun invoke(item: Any?): Void? = null
}
