/*
 * One mutable field, so a newly stored player replaces the old one for every screen.
 */
package common

import android.media.MediaPlayer

/**
 * The one background music player that the screens share.
 */
object BgmPlayer {
    var player: MediaPlayer? = null
}
