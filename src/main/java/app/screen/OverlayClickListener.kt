/*
 * Acts on clicks on game-screen controls by actionType: 0 clears the drawing, 1 refreshes the
 * damages view, and any other value returns to the start screen.
 */
package app.screen

import android.app.Activity
import android.content.Intent
import android.view.View
import com.torvoria.jillisics.sdrop.EnableCoreArea

class OverlayClickListener(private val owner: Activity, private val actionType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(owner) {
            when (actionType) {
                0 -> {
                    gameBinding.decree.apply {
                        // After reset, the three collections are emptied and then invalidate()
                        // redraws. Without that redraw, the old strokes stay visible until
                        // something else triggers one.
                        reset()
                        rects.clear()
                        bitmaps.clear()
                        combIds.clear()
                        invalidate()
                    }
                }
                1 -> {
                    gameBinding.damages.refresh()
                }
                else -> startActivity(
                    Intent(
                        this,
                        EnableCoreArea::class.java
                    ), fadeOptions()
                ).also {
                    finish()
                }
            }
        }
    }
}
