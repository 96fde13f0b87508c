/*
 * Bridges the list and the board. ACTION_DOWN arms the board with the piece id and its bitmap and
 * turns the touch view's touch state off. Later moves go to onTouchMove, and up or cancel goes to
 * onTouchUp before the touch state is turned back on.
 */
package listeners

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.MotionEvent
import android.view.View
import app.screen.gameBinding
import comb.TouchType

/**
 * Set on a piece of the list: a touch starts the UNLOCK drag of the piece whose id is the view's
 * tag, and its moves and release go to the board in the board's coordinates.
 */
class TouchActionListener(private val type: Int, private val activity: Activity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val binding = activity.gameBinding
        val decree = binding.decree
        val origin = IntArray(2)
        decree.getLocationOnScreen(origin)
        // Subtracts the board's screen position from the raw screen coordinates. A touch at raw
        // (300, 900) over a board at (20, 400) gives (280, 500).
        val x = event.rawX - origin[0]
        val y = event.rawY - origin[1]
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // This reads the tag that ItemGridAdapter sets. A view without an Int tag throws
                // here.
                val combId = v.tag as Int
                decree.setTouchType(TouchType.UNLOCK)
                decree.setMoveCombID(combId)
                decree.dragBitmap = BitmapFactory.decodeResource(v.resources, combId)
                binding.touchView.setTouchState(false)
            }
            MotionEvent.ACTION_MOVE -> decree.onTouchMove(x, y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cancel is handled like a release, so an interrupted drag still ends on the board
                // and restores the touch view.
                decree.onTouchUp(y)
                binding.touchView.setTouchState(true)
            }
        }
        // Returning true keeps the gesture's later events coming to this listener.
        return true
    }
}
