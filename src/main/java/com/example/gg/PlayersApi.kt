package com.example.gg

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The players server's base URL is the "gg.players.url" setting, this machine by default. */
fun createApiService(): ApiService =
    Retrofit.Builder()
        .baseUrl(System.getProperty("gg.players.url") ?: "http://localhost:8080/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
