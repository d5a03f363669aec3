package com.example.gg

class PlayerInfoItemLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside the range of items.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
