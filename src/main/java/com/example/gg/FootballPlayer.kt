/*
 * Holds one player as returned by ApiService.getPlayers; every field with a null default is
 * optional, while name, nationality, flag, position and image URL are required.
 */
package com.example.gg

data class FootballPlayer(
    val name: String,
    val nameEn: String? = null,
    val nationality: String,
    val nationalityFlag: String,
    val clubLogosUrls: List<String>? = null,
    val position: String,
    val age: Int? = null,
    val currentClub: String? = null,
    val shirtNumber: Int? = null,
    val imageUrl: String,
    val tmId: String? = null,
    val apiId: String? = null,
    val career: List<CareerEntry>? = null
)
