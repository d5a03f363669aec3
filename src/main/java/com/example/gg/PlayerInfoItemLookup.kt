package com.example.gg

import kotlin.jvm.functions.Function1

class PlayerInfoItemLookup(
    private  val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException when p1 is outside the range of items.
     */
    override operator fun invoke(p1: Int): Any? = contentType(this.items[p1])
}
