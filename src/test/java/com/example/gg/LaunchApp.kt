/*
 * Launches MainActivity online with the players server and the image upload server running. It
 * waits for the start screen, prints its semantics tree and writes a PNG screenshot of the window.
 */
package com.example.gg

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: under Robolectric (the device stand-in) with the server stand-ins running, the device
 * online, MainActivity is launched as the host launches it; the first screen's semantics tree is
 * printed and a screenshot written to target/screenshots/launch.png. `mvn test -Dtest=LaunchApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp : GGTest() {
    @Test
    fun start() {
        // The players server runs on fixed port 8080 here. Both servers are closed, in reverse
        // order, when the block ends.
        PlayersServer().start(8080).use {
            CloudinaryStandIn().start().trustIt().use {
                launch()
                waitFor("ابدأ")
                println(compose.onRoot().printToString())
                val view = activity.window.decorView
                // NATIVE graphics mode makes drawing the decorView fill the bitmap with real
                // pixels.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val out = File("target/screenshots/launch.png").apply { parentFile!!.mkdirs() }
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("GG started: ${activity.lifecycle.currentState}, screenshot ${bitmap.width}x${bitmap.height} -> $out")
            }
        }
    }
}
