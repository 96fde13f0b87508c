/*
 * Maps each raw resource id to the SoundPool id returned by load, and plays sounds by raw id.
 * SoundPool loads asynchronously, so a play right after construction can be silent.
 */
package game

import android.content.Context
import android.media.SoundPool
import com.torvoria.jillisics.sdrop.R

/**
 * Plays the game's short sounds, each loaded once.
 */
class SoundPlayer(context: Context) {
    companion object {
        val SOUND_IDS = intArrayOf(R.raw.merge)
    }

    private val soundPool = SoundPool.Builder().setMaxStreams(2).build()
    private val soundIds = SOUND_IDS.associateWith { soundPool.load(context, it, 1) }

    fun play(id: Int) {
        // An id outside SOUND_IDS plays nothing.
        soundIds[id]?.let { soundPool.play(it, 1f, 1f, 1, 0, 1f) }
    }
}
