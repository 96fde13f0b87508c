/*
 * Turns the integer tint mode read from a styled attribute into a PorterDuff.Mode.
 * TintedCheckedTextView adds nothing to CheckedTextView and is built from a context alone.
 */
package controls

import android.content.Context
import android.graphics.PorterDuff
import android.widget.CheckedTextView

object TintModes {
    /** Maps an android:tintMode value to its mode; any other value gives [default]. */
    fun parse(value: Int, default: PorterDuff.Mode?) = when (value) {
        3 -> PorterDuff.Mode.SRC_OVER
        5 -> PorterDuff.Mode.SRC_IN
        9 -> PorterDuff.Mode.SRC_ATOP
        14 -> PorterDuff.Mode.MULTIPLY
        15 -> PorterDuff.Mode.SCREEN
        16 -> PorterDuff.Mode.ADD
        else -> default
    }
}

class TintedCheckedTextView(context: Context) : CheckedTextView(context)
