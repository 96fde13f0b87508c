/*
 * Receives three untyped arguments, stores them as RectF in slots 0 to 2 of the decree's
 * mergedRects, then invalidates the decree so it redraws.
 */
package ui.comb

import android.graphics.RectF
import com.torvoria.jillisics.sdrop.compensationindemnification.PelageDecree
import functions.TriFunction

class RectUpdateCallback(val decree: PelageDecree) : TriFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit {
        // All three casts run before any slot is written, so a wrong argument type throws without
        // changing anything.
        val rect1 = p1 as RectF
        val rect2 = p2 as RectF
        val rect3 = p3 as RectF
        decree.mergedRects.set(0, rect1);
        decree.mergedRects.set(1, rect2);
        decree.mergedRects.set(2, rect3);
        decree.invalidate()
    }
}
