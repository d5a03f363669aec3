/*
 * A function object that ignores its argument and returns null for every item.
 */
package com.example.gg

object CareerPathNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
