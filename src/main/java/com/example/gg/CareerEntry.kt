/*
 * Holds one stint in a player's career; apps defaults to null.
 */
package com.example.gg

data class CareerEntry(
    val club: String,
    val logo: String,
    val from: String,
    val to: String,
    val apps: Int? = null
)
