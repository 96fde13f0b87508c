/*
 * A touch surface that passes each down, move and up event to optional callbacks with the touch
 * coordinates. It consumes those three actions so that the later moves of the same gesture keep
 * arriving. The flag set through setTouchState gates only the two no-argument callbacks on down
 * and up, while the coordinate callbacks fire regardless.
 */
package com.torvoria.jillisics.sdrop.compensationindemnification

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class FlourishPerfunctory(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var touchEnabled = true

    var mTouchDown: ((Float, Float) -> Unit)? = null
    var mTouchMove: ((Float, Float) -> Unit)? = null
    var mTouchUp: ((Float, Float) -> Unit)? = null
    var mTouchTypeDown: (() -> Unit)? = null
    var mTouchTypeUp: (() -> Unit)? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (touchEnabled) {
                    mTouchTypeDown?.invoke()
                }
                mTouchDown?.invoke(event.x, event.y)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                mTouchMove?.invoke(event.x, event.y)
                return true
            }

            MotionEvent.ACTION_UP -> {
                if (touchEnabled) {
                    mTouchTypeUp?.invoke()
                }
                mTouchUp?.invoke(event.x, event.y)
                return true
            }
        }
        // Any other action, such as a cancel, falls through to the default View handling.
        return super.onTouchEvent(event)
    }

    fun setTouchState(state: Boolean) {
        touchEnabled = state
    }

}
