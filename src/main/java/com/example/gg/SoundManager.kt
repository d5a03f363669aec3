/*
 * Loads three short clips into a SoundPool of two streams when it is constructed, and plays the
 * launch clip once that clip has finished loading. Screens reach the instance through
 * LocalSoundManager and call playCorrect or playIncorrect. The owner calls release when it is
 * done, and the pool cannot play after that.
 */
package com.example.gg

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.compose.runtime.staticCompositionLocalOf

class SoundManager(context: Context) {
    private val soundPool = SoundPool.Builder()
        .setMaxStreams(2)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()
    /**
     * load returns a sample ID at once while decoding continues. Playing an ID before its load
     * completes gives no sound.
     */
    private val correctSound = soundPool.load(context, R.raw.correct, 1)
    private val incorrectSound = soundPool.load(context, R.raw.incorrect, 1)
    private val launchSound = soundPool.load(context, R.raw.app_launch, 1)

    /**
     * A status of 0 means the load succeeded. The other two clips also trigger this listener but
     * are ignored.
     */
    init {
        // The launch sound plays once, as soon as it has loaded.
        soundPool.setOnLoadCompleteListener { pool, sampleId, status ->
            if (sampleId == launchSound && status == 0) play(launchSound)
        }
    }

    private fun play(sound: Int) {
        // Both channels play at full volume, with priority 1, no loop (0) and normal rate (1f).
        soundPool.play(sound, 1f, 1f, 1, 0, 1f)
    }

    fun playCorrect() = play(correctSound)

    fun playIncorrect() = play(incorrectSound)

    fun release() {
        soundPool.release()
    }
}

/**
 * The local has no default, so reading it without a provider throws IllegalStateException.
 */
val LocalSoundManager = staticCompositionLocalOf<SoundManager> { error("No SoundManager provided") }
