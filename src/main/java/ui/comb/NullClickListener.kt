/*
 * Setting this listener also makes the view clickable, which is what stops the tap from passing
 * through.
 */
package ui.comb

import android.view.View

/**
 * Takes a tap and does nothing, so it does not reach the views below.
 */
class NullClickListener(private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {}
}
