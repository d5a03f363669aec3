/*
 * Reads players.json from the app's assets and parses it with Gson into a list of FootballPlayer,
 * closing the reader afterwards.
 */
package com.example.gg

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun getLocalPlayers(context: Context): List<FootballPlayer> =
    context.assets.open("players.json").bufferedReader().use {
        Gson().fromJson(it, object : TypeToken<List<FootballPlayer>>() {}.type)
    }
