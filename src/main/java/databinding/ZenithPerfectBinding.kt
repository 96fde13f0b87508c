/*
 * Inflates zenith_perfect and passes its root and the TelemetricTerminal with id terminal to the
 * constructor.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.torvoria.jillisics.sdrop.R
import com.torvoria.jillisics.sdrop.terminationvassal.TelemetricTerminal

/**
 * The views of R.layout.zenith_perfect, found by id as generated view binding does.
 */
class ZenithPerfectBinding(val rootLayout: FrameLayout, val terminal: TelemetricTerminal) {
    companion object {
        fun inflate(inflater: LayoutInflater): ZenithPerfectBinding {
            // attachToRoot is false and there is no parent. The cast throws if the layout's root
            // is not a FrameLayout.
            val root = inflater.inflate(R.layout.zenith_perfect, null, false) as FrameLayout
            return ZenithPerfectBinding(root, root.findViewById(R.id.terminal))
        }
    }
}
