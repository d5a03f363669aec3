/*
 * Declares a suspending Retrofit call that loads players.json as a player list.
 */
package com.example.gg

import retrofit2.http.GET

interface ApiService {
    @GET("players.json")
    suspend fun getPlayers(): List<FootballPlayer>
}
