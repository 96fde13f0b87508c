/*
 * Forwards a click to whatever callback the panel holds at click time. With none set, the click
 * does nothing.
 */
package listeners

import android.view.View
import com.torvoria.jillisics.sdrop.compensationindemnification.ResilientPumice

/**
 * The game-over panel's home button: it calls the panel's mOverHomeCallback.
 */
class ActionClickListener(private val type: Int, private val panel: ResilientPumice) : View.OnClickListener {
    override fun onClick(v: View?) {
        panel.mOverHomeCallback?.invoke()
    }
}
