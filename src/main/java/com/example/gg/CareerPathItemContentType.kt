/*
 * Maps a list index to the content type that the supplied function computes for items[index].
 */
package com.example.gg

class CareerPathItemContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
