package com.example.gg

/**
 * Every input, including null, maps to null.
 */
object CareerPathNullKey : Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? {
        return null
    }
}
