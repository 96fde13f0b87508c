/*
 * Implements BarsController through the deprecated systemUiVisibility flags of the given view.
 * BarsControllerApi26 reuses it unchanged.
 */
package insets

import android.view.View
import android.view.Window
import systembars.BarsController

/**
 * Hides the system bars through the decor view's system UI flags, before API 30.
 */
@Suppress("DEPRECATION")
open class LegacyBarsController(val window: Window, private val view: View) : BarsController {
    override fun hideSystemBars() {
        // ORs into the current flags, so other system UI flags already set stay in place.
        view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    /**
     * 1 shows the bars on a swipe, 2 shows them for a while; 0 brings them back on any touch.
     */
    override fun setBarsBehavior(behavior: Int) {
        // Both immersive flags are cleared first, so they never end up set together. Going from 2
        // to 1 drops IMMERSIVE_STICKY before adding IMMERSIVE.
        val flags = view.systemUiVisibility and
            (View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).inv()
        view.systemUiVisibility = flags or when (behavior) {
            1 -> View.SYSTEM_UI_FLAG_IMMERSIVE
            2 -> View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            else -> 0
        }
    }
}

class BarsControllerApi26(window: Window, view: View) : LegacyBarsController(window, view)
