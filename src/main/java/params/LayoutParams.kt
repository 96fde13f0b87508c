package params

import android.widget.FrameLayout

/** Layout params of a view in a FrameLayout, e.g. (MATCH_PARENT, MATCH_PARENT) to fill it. */
typealias LayoutParams = FrameLayout.LayoutParams
