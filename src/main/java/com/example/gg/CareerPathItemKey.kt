package com.example.gg

/**
 * Turns a key function on items into one on indices; the index must be within items.
 */
class CareerPathItemKey(
    private val key: Function1<String, Any?>,
    private val items: List<String>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items.get(index))
    }
}
