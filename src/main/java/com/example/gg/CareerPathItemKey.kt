/*
 * Maps a list index to the key that the supplied function computes for items[index].
 */
package com.example.gg

class CareerPathItemKey(
    private val key: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
