// Stand-in for the players server behind ApiService: serves src/main/assets/players.json as
// /players.json on this machine, and points the app's "gg.players.url" setting at itself.
package com.example.gg

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress

class PlayersServer : AutoCloseable {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/players.json") {
                    MockResponse().setHeader("Content-Type", "application/json")
                        .setBody(File("src/main/assets/players.json").readText())
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
    }

    /** Port 0 takes any free port. */
    fun start(port: Int = 0): PlayersServer = apply {
        server.start(InetAddress.getByName("127.0.0.1"), port)
        System.setProperty("gg.players.url", server.url("/").toString())
    }

    override fun close() {
        server.shutdown()
    }
}
