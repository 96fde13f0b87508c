/*
 * Applies the system bar insets as view padding through ViewCompat, keeping content clear of the
 * status and navigation bars.
 */
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the system bars' insets.
 */
class InsetsListener(private val type: Int, private val owner: Any? = null) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Replaces all four paddings, so padding set in the layout is lost.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // Returns the insets unconsumed, so child views still receive them.
        return insets
    }
}

object InsetsSupport {
    fun setOnApplyListener(view: View, listener: OnApplyWindowInsetsListener) =
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
}
