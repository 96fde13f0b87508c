/*
 * Looks the board up through gameBinding on every call, so one class serves both screens. Any type
 * other than 0 or 1 is treated as up, which takes only y.
 */
package app.screen

import android.app.Activity

/**
 * Hands the touch view's down (type 0), move (1) and up (2) to the screen's board.
 */
class TouchListener(private val activity: Activity, private val type: Int) : (Float, Float) -> Unit {
    override fun invoke(x: Float, y: Float) {
        val decree = activity.gameBinding.decree
        when (type) {
            0 -> decree.onTouchDown(x, y)
            1 -> decree.onTouchMove(x, y)
            else -> decree.onTouchUp(y)
        }
    }
}
